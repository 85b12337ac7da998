/*
 * Configures Glide for the app: images are cached on disk in the directory DeviceInfoManager
 * supplies, capped at 100 MiB, and network fetches for GlideUrl go through OkHttp. Manifest module
 * parsing is turned off, so only this annotated module applies. The nested factory resolves the
 * cache folder when Glide asks for it and falls back to the app's external cache folder when the
 * configured path is missing.
 */
package com.dravadex.yunduoketang.config;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.dravadex.yunduoketang.data.DeviceInfoManager;

import java.io.File;
import java.io.InputStream;

@GlideModule
public class YunDuoGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 设置外部存储
        File dierctory = new File(DeviceInfoManager.getInstance(context).getImageCacheDierctory());
        // Creates the folder up front so the factory's existence check normally finds it; mkdirs
        // returns false if it already exists.
        dierctory.mkdirs();
        // 100*1024*1024 is 104,857,600 bytes.
        builder.setDiskCache(new MyExternalCacheDiskCacheFactory(context, dierctory.getAbsolutePath(), 100*1024*1024));
    }
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
        // Replaces the default loader so URL requests for InputStreams use OkHttp.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    /**
     * 需要检查外部权限
     */
    public class MyExternalCacheDiskCacheFactory extends DiskLruCacheFactory {
        public MyExternalCacheDiskCacheFactory(final Context context) {
            this(context, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR,
                    DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE);
        }

        public MyExternalCacheDiskCacheFactory(Context context, int diskCacheSize) {
            this(context, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR, diskCacheSize);
        }

        public MyExternalCacheDiskCacheFactory(final Context context, final String diskCacheName,
                                               int diskCacheSize) {
            // The directory is chosen each time Glide asks for it, not at construction.
            super(new CacheDirectoryGetter() {
                @Override
                public File getCacheDirectory() {
                    File cacheDirectory = new File(diskCacheName);
                    File file = context.getExternalCacheDir();
                    // diskCacheName is used as a full path here; if it does not exist at that
                    // moment, getExternalCacheDir is used instead, which can be null when external
                    // storage is unavailable.
                    if (!cacheDirectory.exists()) {
                        cacheDirectory = file;
                    }
                    return cacheDirectory;
                }
            }, diskCacheSize);
        }
    }
}
