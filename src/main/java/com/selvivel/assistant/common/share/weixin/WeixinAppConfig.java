/*
 * Holds the WeChat app id, read once from the "WeiXinAppID" meta-data entry when the class
 * initializes.
 */
package com.selvivel.assistant.common.share.weixin;

import com.selvivel.assistant.common.MetaDataUtil;

/**
 * 微信分享配置
 */

public class WeixinAppConfig{
	public static final String appId = MetaDataUtil.getString("WeiXinAppID"); // 微信开放平台申请的appid
}
