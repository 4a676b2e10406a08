/*
 * Saves a bitmap as a JPEG in a per-app folder on external storage and registers it with the
 * system gallery. getAppPath and getImagePath build the folder paths from the storage root and the
 * package name, creating each level when it is absent. saveBitmap writes into that folder, then
 * hands the file to MediaStore and to the media scanner. Every outcome comes back as a
 * user-readable message string rather than as an exception.
 */
package com.brasano.common.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * sd卡路径
 */

public class SDCardUtils {
    /**
     * Computed once at class load, ending in a separator so that names can be appended directly.
     */
    public static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

    //获取当前应用的缓存路径
    public static String getAppPath() {
        String appPath = rootPath + Utils.getApplication().getPackageName() + File.separator;
        File file = new File(appPath);
        if (!file.exists()) {
            file.mkdir();
        }
        return appPath;
    }

    //获取当前图片分享图案保存路径
    public static String getImagePath() {
        String imgPath = getAppPath() + "images" + File.separator;
        File file = new File(imgPath);
        if (!file.exists()) {
            file.mkdir();
        }
        return imgPath;
    }

    //保存图片到SD卡
    public static String saveBitmap(Bitmap bitmap, String title) {
        if (bitmap == null) {
            return "获取图片失败！";
        }
        try {
            String path = getImagePath();
            // The title is used as it stands for the name, so a repeated title overwrites the
            // earlier file.
            String fileName = title + ".jpg";
            File file = new File(path + fileName);
            FileOutputStream out;
            try {
                out = new FileOutputStream(file);
                // Quality 100 is the top of the JPEG range; a false result means nothing usable
                // was written, so the stream is closed and a failure message is returned.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    out.flush();
                    out.close();

                    // 插入到系统相册
                    MediaStore.Images.Media.insertImage(Utils.getApplication().getContentResolver(), file.getAbsolutePath(), title, null);
                    // 最后通知图库更新
                    Uri uri = Uri.fromFile(file);
                    Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    Utils.getApplication().sendBroadcast(scannerIntent);
                } else {
                    out.close();
                    return "图片保存失败";
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return "图片保存失败";
            } catch (IOException e) {
                e.printStackTrace();
                return "图片保存失败";
            }
            return "图片保存地址：" + file.getAbsolutePath();
        } catch (Exception e) {
            return "图片保存失败";
        }
    }
}
