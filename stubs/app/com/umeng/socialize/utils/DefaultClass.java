package com.umeng.socialize.utils;

import android.os.Environment;

/**
 * Stand-in for UMeng share's DefaultClass, written for this project: the values the copied image
 * classes fall back on.
 */
public class DefaultClass {

    /** What a failed read or encoding gives: no bytes. */
    public static byte[] getBytes() {
        return new byte[0];
    }

    /** The folder used when there is neither external storage nor a cache folder. */
    public static String getDefaultPath() {
        return Environment.getDataDirectory().getPath();
    }
}
