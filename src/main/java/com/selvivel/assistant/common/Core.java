package com.selvivel.assistant.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.a.a.a.c;
import com.nostra13.universalimageloader.b.e;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.d_2;
import com.nostra13.universalimageloader.core.f;
import com.nostra13.universalimageloader.core.g;
import com.selvivel.assistant.Color;
import com.selvivel.assistant.common.image.ImageDecoder;
import com.selvivel.assistant.common.msg.MessageScheduler;

/**
 * Application subclass; instance is set in onCreate and the static getters rely on that having
 * run.
 */
public class Core extends Application {

    private static Core instance;
    private static String userAgentAppName;

    public static Core getInstance() {
        return instance;
    }

    /**
     * Preferences file name comes from the UserAgentAppName meta-data, so this must not be called
     * before onCreate has read it.
     */
    public static SharedPreferences getPreferences() {
        return getInstance().getSharedPreferences(userAgentAppName,
                Context.MODE_PRIVATE);
    }

    private void initImageLoader() {
        d_2 options = new f()
                .b(true).c(true).a(true)
                .a(Color.gray).d(true).a();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).a(options)
                .a(new ImageDecoder(true))
                .a(new com.nostra13.universalimageloader.a.b.a.c(4194304))
                .a(new c(e.b(getApplicationContext())))
                .a();
        g.a().a(config);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Image loader setup comes first; MetaDataUtil.init must follow instance assignment
        // because it reads the package manager through getInstance.
        initImageLoader();
        MetaDataUtil.init();
        userAgentAppName = MetaDataUtil.getString("UserAgentAppName");
        // Scheduled last so meta-data and preferences are ready.
        MessageScheduler.scheduleMessageQuery();
    }

}
