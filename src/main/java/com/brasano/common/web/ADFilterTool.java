/*
 * Reports whether a URL contains any entry of the adBlockUrl string array resource as a substring;
 * WebActivity uses it to blank such requests.
 */
package com.brasano.common.web;

import android.content.Context;

import com.brasano.common.R;

/**
 * 类说明 对广告过滤的工具类
 */

public class ADFilterTool {

    /**
     * 过虑广告提示
     */
    public static boolean isAdUrl(Context context, String url) {
        String[] adLists = context.getResources().getStringArray(R.array.adBlockUrl);
        for (String adUrl : adLists) {
            if (url.contains(adUrl)) {
                return true;
            }
        }
        return false;
    }
}
