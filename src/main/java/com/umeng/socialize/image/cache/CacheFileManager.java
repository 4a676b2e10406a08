/*
 * A singleton that picks a cache folder, creates uniquely named empty files in an umeng_cache
 * subfolder of it, and reads whole files into byte arrays. The folder is the external storage root
 * when that has a non-empty canonical path; otherwise it is the app cache path captured once by
 * the constructor, and failing that DefaultClass.getDefaultPath(). createCacheFile combines
 * getCacheDir with generateFileName, so each call resolves the folder anew.
 */
package com.umeng.socialize.image.cache;

import android.os.Environment;
import android.text.TextUtils;

import com.umeng.socialize.utils.ContextUtil;
import com.umeng.socialize.utils.DefaultClass;
import com.umeng.socialize.utils.SLog;
import com.umeng.socialize.utils.SocializeUtils;
import com.umeng.socialize.utils.UmengText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class CacheFileManager {

    private static CacheFileManager instance = new CacheFileManager();
    private String cacheDir = "";

    private CacheFileManager() {
        try {
            // getCanonicalPath can throw; cacheDir then stays empty and getCacheDir skips this
            // fallback.
            this.cacheDir = ContextUtil.getContext().getCacheDir().getCanonicalPath();
        } catch (IOException e) {
            SLog.logException(e);
        }
    }

    public static CacheFileManager getInstance() {
        if (instance == null) {
            return new CacheFileManager();
        }
        return instance;
    }

    public File createCacheFile() throws IOException {
        File file = new File(this.getCacheDir(), this.generateFileName());
        // Deleting any existing file first means createNewFile leaves an empty file behind; both
        // boolean results are ignored.
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        return file;
    }

    /**
     * 获取缓存目录
     */
    public File getCacheDir() throws IOException {
        String path = "";
        // An IOException from getCanonicalPath here is not caught and reaches the caller,
        // including createCacheFile.
        if (Environment.getExternalStorageDirectory() != null && !TextUtils.isEmpty(Environment.getExternalStorageDirectory().getCanonicalPath())) {
            path = Environment.getExternalStorageDirectory().getCanonicalPath();
        } else if (!TextUtils.isEmpty(this.cacheDir)) {
            path = this.cacheDir;
            SLog.logMessage(UmengText.CACHE.NO_EXTERNAL_STORAGE);
        } else {
            path = DefaultClass.getDefaultPath();
            SLog.logMessage(UmengText.CACHE.NO_EXTERNAL_STORAGE);
        }
        // mkdirs also creates missing parents; its result is ignored, so the returned File may not
        // exist.
        File file = new File(path + "/umeng_cache/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     *  从缓存中返回文件的byte数组
     */
    public byte[] readFileBytes(File file) {
        InputStream inStream = null;
        ByteArrayOutputStream outStream = null;
        try {
            inStream = new FileInputStream(file);
            outStream = new ByteArrayOutputStream();
            // Reads in 4 KB chunks, so a 10,000-byte file takes reads of 4096, 4096 and 1808 bytes
            // before read returns -1.
            byte[] buffer = new byte[4096];
            int len = 0;
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            return outStream.toByteArray();
        } catch (Throwable e) {
            // Any Throwable, such as a missing file, is logged rather than thrown, and the method
            // returns DefaultClass.getBytes() below.
            SLog.error(UmengText.IMAGE.READ_FILE_FAILED, e);
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                SLog.error(UmengText.IMAGE.CLOSE_STREAM_ERROR, e);
            }
        }
        return DefaultClass.getBytes();
    }

    /**
     * 根据毫秒时间戳生成文件名
     */
    public String generateFileName() {
    	// The random part keeps two calls within the same millisecond apart.
    	return SocializeUtils.toFileName(System.currentTimeMillis() + "-" + UUID.randomUUID());
    }
}
