package com.umeng.socialize.utils;

/**
 * Stand-in for UMeng share's SocializeUtils, written for this project: the two calls the copied
 * image classes make.
 */
public class SocializeUtils {

    public static boolean isValidBytes(byte[] bytes) {
        return bytes != null && bytes.length > 0;
    }

    /** A file name made from the text: characters a file name can't hold become '_'. */
    public static String toFileName(String text) {
        return text.replaceAll("[^\\w.-]", "_");
    }
}
