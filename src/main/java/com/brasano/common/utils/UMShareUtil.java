package com.brasano.common.utils;

import android.content.Context;

/**
 * Plain stand-in for the UMeng analytics wrapper (MobclickAgent.onResume/onPause): the UMeng SDK
 * (com.umeng.umsdk:common) is not on the class path, so the page-session calls record nothing.
 */
public class UMShareUtil {

    /**
     * 统计: page session start.
     */
    public static void resumeAnalytics(Context context) {
    }

    /**
     * 统计: page session end.
     */
    public static void pauseAnalytics(Context context) {
    }
}
