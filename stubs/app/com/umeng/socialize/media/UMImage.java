package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.socialize.image.cache.CacheFileManager;

import java.io.File;

/**
 * Stand-in for UMeng share's UMImage (no registry serves the share SDK), written for this project
 * from what the copied com.umeng.socialize.image classes read: an image kept in a file, with the
 * style and format its compression uses.
 */
public class UMImage {

    /** Largest sides a sampled decode aims at. */
    public static float MAX_WIDTH = 768f;
    public static float MAX_HEIGHT = 1024f;

    public static final int FILE_IMAGE = 1;

    public enum CompressStyle {
        SCALE, QUALITY
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    private final File file;

    public UMImage(Context context, File file) {
        this.file = file;
    }

    public int getImageStyle() {
        return FILE_IMAGE;
    }

    public File getImageFile() {
        return file;
    }

    /** The file's content. */
    public byte[] getImageBytes() {
        return CacheFileManager.getInstance().readFileBytes(file);
    }
}
