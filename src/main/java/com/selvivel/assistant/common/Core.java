/*
 * Application subclass that exposes itself through a static instance. On creation it configures
 * the image loader, loads manifest metadata, reads the preferences name and schedules a message
 * query. getPreferences opens private shared preferences named by the UserAgentAppName metadata
 * value, so it works only after onCreate has set both the instance and that name.
 */
package com.selvivel.assistant.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.selvivel.assistant.Color;
import com.selvivel.assistant.common.image.ImageDecoder;
import com.selvivel.assistant.common.msg.MessageScheduler;

public class Core extends Application {

    private static Core instance;
    private static String userAgentAppName;

    public static Core getInstance() {
        return instance;
    }

    public static SharedPreferences getPreferences() {
        return getInstance().getSharedPreferences(userAgentAppName,
                Context.MODE_PRIVATE);
    }

    private void initImageLoader() {
        // Default display options: cache in memory and on disk, clear the view before loading,
        // show the gray color resource while loading, and apply EXIF orientation.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true)
                .showImageOnLoading(Color.gray).considerExifParams(true).build();
        // The in-memory LRU cache holds 4194304 bytes, which is 4 × 1024 × 1024 or 4 MiB. The disk
        // cache in the app's cache directory has no size limit.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).defaultDisplayImageOptions(options)
                .imageDecoder(new ImageDecoder(true))
                .memoryCache(new LruMemoryCache(4194304))
                .diskCache(new UnlimitedDiskCache(StorageUtils.getCacheDirectory(getApplicationContext())))
                .build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because MetaDataUtil.init below reaches the package manager through
        // getInstance.
        instance = this;
        initImageLoader();
        // Must come before the getString call below, which reads the loaded metadata bundle.
        MetaDataUtil.init();
        userAgentAppName = MetaDataUtil.getString("UserAgentAppName");
        MessageScheduler.scheduleMessageQuery();
    }

}
