/*
 * Sets CompressConfig.cachePath to an umeng_cache folder under external storage, or under the data
 * directory when external storage has no path, and creates that folder. It then may delete the
 * files in it. clearCache deletes every listed entry when their total length is positive or when
 * free external space is under 40 MB.
 */
package com.umeng.socialize.image.cache;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.umeng.socialize.utils.SLog;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

@SuppressWarnings({"unchecked", "rawtypes", "deprecation"})
public class SdkInitializer{

    /**
     * 初始化时首先设置缓存路径
     */
    public static void init(){
        if (Environment.getExternalStorageDirectory() != null && !TextUtils.isEmpty(Environment.getExternalStorageDirectory().getPath())) {
            CompressConfig.cachePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "umeng_cache" + File.separator;
        } else {
            CompressConfig.cachePath = Environment.getDataDirectory().getPath() + File.separator + "umeng_cache" + File.separator;
        }
        File f = new File(CompressConfig.cachePath);
        if (!f.exists()) {
            // mkdir creates only the last level, and its result is ignored.
            f.mkdir();
        }
        try {
            // Exceptions from clearCache, such as a StatFs failure, are logged so init still
            // returns normally.
            clearCache(CompressConfig.cachePath);
        } catch(Exception e) {
            SLog.logException(e);
        }
    }

    private static void clearCache(String localPath) {
        File f = new File(localPath);
        File[] files = f.listFiles();
        if(files == null || files.length == 0){
            return;
        }
        int totalSize = 0;
        // 查询目录下文件总大小
        for(int i=0; i<files.length; i++){
            // File.length() is a long; += narrows each sum back to int.
            totalSize += files[i].length();
        }
        // 如果总大小大于0或者本地可用空间小于40M，则清理缓存文件
        if(totalSize > 0 || 40 > availableMegabytes()){
            // 清理缓存目录
            int length = files.length;
            // Because of the || short-circuit, availableMegabytes is only queried when all files
            // are empty. Sorting makes deletion run oldest first.
            Arrays.sort(files, new FileModifiedComparator());
            for(int i=0; i<length ; i++){
                files[i].delete();
            }
        }
    }

    private static int availableMegabytes() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        double availableBlocks = statFs.getAvailableBlocks();
        double blockSize = statFs.getBlockSize();
        // Always measures external storage, even when init chose the data directory. Example:
        // 10,000 free blocks of 4096 bytes is 40,960,000 bytes, which divides to 39.06 and
        // truncates to 39, so the under-40 test holds.
        return (int) ((availableBlocks * blockSize) / (1024 * 1024));
    }


    private static class FileModifiedComparator implements Comparator{
        public int compare(Object object1, Object object2) {
            // Raw Comparator: a non-File argument throws ClassCastException. Here it only sorts
            // File arrays.
            return compareFiles((File)object1, (File)object2);
        }

        public int compareFiles(File file1, File file2) {
            // 通过文件修改时间比较
            if (file1.lastModified() > file2.lastModified()) {
                // Ascending by lastModified, so older files sort first, and equal times tie at 0.
                return 1;
            } else if (file1.lastModified() == file2.lastModified()) {
                return 0;
            } else {
                return -1;
            }
        }

    }

}
