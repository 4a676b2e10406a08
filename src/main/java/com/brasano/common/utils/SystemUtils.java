/*
 * Converts dp to pixels by the screen density; 10dp at density 2.75 gives 27.5 plus 0.5, truncated
 * to 28.
 */
package com.brasano.common.utils;

import android.content.Context;

/**
 * 系统工具
 */
public class SystemUtils {

    /**
     * dp 转 px, rounded.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
