package com.brasano.common.utils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 应用缓存根目录: the external cache dir when storage is mounted, the internal one otherwise.
     * Both are created by the system, so the path exists.
     */
    public static String getRootPath() {
        File dir = Utils.getApplication().getExternalCacheDir();
        if (dir == null) {
            dir = Utils.getApplication().getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
