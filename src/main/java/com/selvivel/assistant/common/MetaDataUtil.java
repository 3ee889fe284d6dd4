/*
 * Loads the application's manifest metadata bundle once and serves typed lookups from it. init
 * must run before any getter, because the getters use the bundle directly.
 */
package com.selvivel.assistant.common;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class MetaDataUtil {

    private static Bundle metaData;

    public static int getInt(String key, int defaultValue) {
        return metaData.getInt(key, defaultValue);
    }

    public static String getString(String key) {
        return metaData.getString(key);
    }

    public static void init() {
        if (metaData == null) {
            // The second null check inside the lock keeps two threads that both passed the first
            // check from loading twice.
            synchronized (MetaDataUtil.class) {
                if (metaData == null) {
                    // If loading fails, metaData stays null, so a later init tries again and the
                    // getters throw until then.
                    loadMetaData();
                }
            }
        }
    }

    public static Object getObject(String key) {
        return metaData.get(key);
    }

    private static void loadMetaData() {
        try {
            // The bundle is also null when the manifest declares no meta-data, which leaves the
            // same state as a failed load.
            metaData = Core.getInstance().getPackageManager()
                    .getApplicationInfo(Core.getInstance().getPackageName(),
                            PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("common", "初始化MetaDataUtil失败！", e);
        }
    }

}
