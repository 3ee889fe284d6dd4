/*
 * Abstract per-app configuration whose concrete class is named in manifest metadata and created
 * once by reflection through ConfigFactory.
 */
package com.selvivel.assistant.common;

import android.util.Log;

public abstract class CustomConfig {

    public abstract int getIcLauncherResId();

    public static class ConfigFactory {

        private static CustomConfig customConfig;

        public static CustomConfig getCustomConfig() {

            // The first successful instance is cached. A failed creation returns null and is tried
            // again on the next call.
            if (customConfig != null) return customConfig;

            String className = MetaDataUtil.getString("CustomConfigClassName");
            try {
                // The named class needs a public no-argument constructor and must extend
                // CustomConfig; otherwise the catch logs the name and returns null.
                customConfig = (CustomConfig) Class.forName(className).newInstance();
                return customConfig;
            } catch (Exception e) {
                Log.e("common", "创建CustomConfig错误，className: "+className);
                return null;
            }
        }

    }

}
