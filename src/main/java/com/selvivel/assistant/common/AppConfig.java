/*
 * Reads three string settings from manifest metadata once, when the class is first initialized, so
 * MetaDataUtil.init must already have run.
 */
package com.selvivel.assistant.common;

public class AppConfig {

    public static final String downloadAppUrl = MetaDataUtil.getString("DownloadAppUrl");
    public static final String appName = MetaDataUtil.getString("AppName");
    public static final String homePage = MetaDataUtil.getString("HomePage");

}
