package com.evredex.drugshop.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;

import com.b.a.a.a.b.b;
import com.b.a.a.b.a.h;
import com.b.a.b.a.g;
import com.b.a.b.d_2;
import com.b.a.b.e_2;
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
    public d_2 imageLoader = d_2.a();

    public MyApplication() {
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ResponseHandler.shutdown();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        instance = this;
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
        e_2 config = (new e_2.a_2(context)).a(2).b(2).a().f(52428800).a(new h()).b(new b()).a(g.LIFO).b().c();
        this.imageLoader.a(config);
    }
}
