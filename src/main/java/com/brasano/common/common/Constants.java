package com.brasano.common.common;

/**
 * 公共常量
 */
public class Constants {
    /**
     * 日志开关: LogUtil prints only while this is true.
     */
    public static boolean isDebug = true;
}
