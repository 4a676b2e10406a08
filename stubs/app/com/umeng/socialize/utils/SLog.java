package com.umeng.socialize.utils;

import android.util.Log;

/**
 * Stand-in for UMeng share's SLog, written for this project: the copied image classes' messages go
 * to the Android log.
 */
public class SLog {

    private static final String TAG = "umengsocial";

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(Throwable e) {
        Log.e(TAG, "", e);
    }

    public static void error(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void logException(Throwable e) {
        Log.w(TAG, e);
    }

    public static void logMessage(String message) {
        Log.i(TAG, message);
    }
}
