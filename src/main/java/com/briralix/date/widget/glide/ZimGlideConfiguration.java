/*
 * Glide module that, only if Glide is not yet set up, gives it a disk LRU cache of 1000 MiB in the
 * app's cache directory from FileCacheUtils; it registers no components.
 */
package com.briralix.date.widget.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.module.GlideModule;
import com.briralix.date.utils.FileCacheUtils;

public class ZimGlideConfiguration implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        if (!Glide.isSetup()) {

            // 开启本地缓存
            builder.setDiskCache(DiskLruCacheWrapper.get(FileCacheUtils.getCacheDirectory(), 1000 * 1024 * 1024));
        }
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // nothing to do here
    }
}
