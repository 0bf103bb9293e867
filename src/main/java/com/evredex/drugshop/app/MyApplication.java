/*
 * Application subclass that stores itself and its context in static fields during onCreate and
 * configures the shared image loader there. getInstance and getAppContext return null until the
 * platform has created the application. onTerminate shuts down ResponseHandler.
 */
package com.evredex.drugshop.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.evredex.drugshop.net.ResponseHandler;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MyApplication extends Application {
    public static final String EMPTY = "";
    private static Context appContext;
    private static Typeface typeface;
    private static MyApplication instance = null;
    public DatabaseManager dataManager;
    private final String notifyKey = "CHAOKE_HAXIU_NOTIFY";
    public boolean enabled = true;
    private Map<String, List<NameIndexItem>> itemsByKey = new TreeMap();
    private Handler handler;
    public ImageLoader imageLoader = ImageLoader.getInstance();

    public MyApplication() {
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // The platform calls onTerminate only in emulated process environments, not on production
        // devices.
        ResponseHandler.shutdown();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        instance = this;
        // Runs after the static fields are assigned, so code reached from the loader setup can
        // already call getAppContext.
        this.initImageLoader(appContext);
    }

    public static Typeface getTypeface() {
        return typeface;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public void initImageLoader(Context context) {
        // Image loader setup with a 50 MB cache limit and LIFO task processing.
        ImageLoaderConfiguration config = (new ImageLoaderConfiguration.Builder(context)).threadPoolSize(2).threadPriority(2).denyCacheImageMultipleSizesInMemory().diskCacheSize(52428800).memoryCache(new WeakMemoryCache()).diskCacheFileNameGenerator(new HashCodeFileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();
        // Sets two worker threads at priority 2, a weak-reference memory cache, one cached size
        // per image in memory, and disk cache files named by hash code; 52428800 is 50 × 1024 ×
        // 1024 bytes. init must run before any image request goes through imageLoader.
        this.imageLoader.init(config);
    }
}
