package com.umeng.socialize.utils;

import android.content.Context;

import com.brasano.common.utils.Utils;

/**
 * Stand-in for UMeng share's ContextUtil, written for this project: nothing here hands the share SDK
 * a context, so it is the application the app registers with its own Utils.
 */
public class ContextUtil {

    public static Context getContext() {
        return Utils.getApplication();
    }
}
