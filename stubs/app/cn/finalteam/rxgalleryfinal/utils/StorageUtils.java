/*
 * Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal.utils.StorageUtils), written for this
 * project: no registry serves the library. Only the members the app calls.
 */
package cn.finalteam.rxgalleryfinal.utils;

import android.content.Context;

import java.io.File;

/**
 * Where the gallery keeps its files.
 */
public class StorageUtils {

    /** The app's external cache directory, or its internal one when there is no external storage. */
    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir;
    }
}
