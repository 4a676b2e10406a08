/*
 * Mutable static settings: a size limit of 3072 and a cache path that SdkInitializer.init
 * overwrites.
 */
package com.umeng.socialize.image.cache;

public class CompressConfig {
    public static float compressLimit = 3 * 1024f;
    public static String cachePath = "/mnt/sdcard/";
}
