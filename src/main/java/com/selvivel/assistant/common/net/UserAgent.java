/*
 * Builds the HTTP user agent string from manifest meta-data, package info and device fields, and
 * keeps it in a static field. getUserAgent builds it when the cached value is empty, and NetApi
 * sends it with each request. Each package and device value passes through sanitize before all are
 * joined with underscores.
 */
package com.selvivel.assistant.common.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.selvivel.assistant.common.Core;
import com.selvivel.assistant.common.MetaDataUtil;

public class UserAgent {

  private static String cachedUserAgent;

  private static final String appName;
  static {
    appName = MetaDataUtil.getString("UserAgentAppName");
  }
  
  public static String getUserAgent() {
    // The built string always contains _Android_, so it is never empty afterwards and is built
    // once per process.
    if (TextUtils.isEmpty(cachedUserAgent)) {
      buildUserAgent();
    }
    
    return cachedUserAgent;
  }
  
  // private stuff

  // Underscores separate the user agent fields, so they are replaced inside values
  private static String sanitize(String value) {
    // A null or empty value becomes NULL, and a version name 1.2_beta becomes 1.2-beta.
    return TextUtils.isEmpty(value) ? "NULL" :
        value.replaceAll("_", "-");
  }
  
  private static void buildUserAgent() {
    Context context = Core.getInstance().getApplicationContext();
    // Stays -1 in the user agent if the package lookup throws.
    int versionCode = -1;
    String androidId = Settings.Secure.getString(
        context.getContentResolver(), Settings.Secure.ANDROID_ID);
    String versionName = null;
    String channel = null;
    try {
      PackageInfo pi = context.getPackageManager().getPackageInfo(
          context.getPackageName(), 0);
      versionCode = pi.versionCode;
      versionName = pi.versionName;
      channel = MetaDataUtil.getString("BaiduMobAd_CHANNEL");
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    String model = Build.MODEL;
    String vendor = Build.MANUFACTURER;
    String Android = Build.VERSION.RELEASE;
    String tagVersionName = sanitize(versionName);
    String tagChannel = sanitize(channel);
    String tagAndroidId = sanitize(androidId);
    String tagModel = sanitize(model);
    String tagVendor = sanitize(vendor);
    String tagAndroid = sanitize(Android);
    
    // appName goes in without sanitize, unlike the other text fields; versionCode is an int and so
    // holds no underscore.
    cachedUserAgent = String.format(
        "%s_Android_%s_%d_%s_%s_%s_%s_%s",
        appName,
        tagAndroid,
        versionCode,
        tagVersionName,
        tagChannel,
        tagVendor,
        tagModel,
        tagAndroidId);
    System.out.println("user agent: " + cachedUserAgent);
  }
}
