/*
 * A GlideModule that configures Glide when it initializes. It prefers ARGB_8888 decoding and
 * places a 100 MB LRU disk cache in an "image" folder under FileUtil's root path. It registers no
 * extra components.
 */
package com.brasano.common.utils.image_util.module;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.module.GlideModule;
import com.brasano.common.utils.FileUtil;

import java.io.File;

/*
 * 配置glide的缓存大小和位置
 */

public class DiskCacheGlideModule implements GlideModule {

    // 磁盘缓存100m
    private final int diskCacheSize = 100 * 1024 * 1024;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);


        // The folder is created when Glide applies its options, before any load.
        final File cacheDir = new File(FileUtil.getRootPath()+ File.separator+"image");

        // mkdir creates only the last directory, so the root path must already exist; its result
        // is not checked.
        if (!cacheDir.exists())
            cacheDir.mkdir();

        //设置磁盘缓存的目录和大小
        builder.setDiskCache(new DiskCache.Factory() {
            @Override
            public DiskCache build() {
                // Glide calls build only when it first needs the disk cache. The cache is then
                // capped at diskCacheSize bytes, evicting the least recently used entries.
                return DiskLruCacheWrapper.get(cacheDir, diskCacheSize);
            }
        });
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
