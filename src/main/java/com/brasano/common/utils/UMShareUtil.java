package com.brasano.common.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * UMeng analytics: the page session of each activity.
 */
public class UMShareUtil {

    /**
     * 统计: page session start.
     */
    public static void resumeAnalytics(Context context) {
        MobclickAgent.onResume(context);
    }

    /**
     * 统计: page session end.
     */
    public static void pauseAnalytics(Context context) {
        MobclickAgent.onPause(context);
    }
}
