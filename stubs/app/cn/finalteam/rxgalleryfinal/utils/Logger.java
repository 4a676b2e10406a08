/*
 * Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal.utils.Logger), written for this
 * project: no registry serves the library. Only the members the app calls.
 */
package cn.finalteam.rxgalleryfinal.utils;

import android.util.Log;

/**
 * The gallery's log, under the tag "RxGalleryFinal".
 */
public class Logger {

    public static void i(String msg) {
        Log.i("RxGalleryFinal", msg);
    }
}
