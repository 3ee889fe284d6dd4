/*
 * Reports the app's version code from package info that is loaded lazily through the Core
 * application instance and cached in a static field.
 */
package com.selvivel.assistant.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class AppVersion {

    private static PackageInfo packageInfo;

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    private static PackageInfo getPackageInfo() {
        // If the lookup fails, packageInfo stays null, the load is tried again on each call, and
        // getVersionCode then throws a NullPointerException.
        if (packageInfo == null) loadPackageInfo();
        return packageInfo;
    }

    private static void loadPackageInfo() {
        try {
            Context context = Core.getInstance();
            packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("common", "get packageInfo error", e);
        }
    }

}
