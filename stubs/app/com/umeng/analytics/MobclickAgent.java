package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for UMeng analytics' MobclickAgent (com.umeng.umsdk:common), written for this project:
 * the served SDK's classes fail the JVM's bytecode verifier under Robolectric, and analytics is not
 * rebuilt here, so the page-session calls record nothing.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
