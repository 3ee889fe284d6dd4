/*
 * Base for Weibo API requests that carry an access token. sendRequest adds the token's c() value
 * as the "access_token" parameter and hands the call to the SDK network class. If the token, URL,
 * params, method or listener is missing or empty, that call is skipped, so the listener is never
 * invoked from here.
 */
package com.selvivel.assistant.common.share.weibo;

import android.text.TextUtils;

import com.sina.weibo.sdk.auth.a_2;

public abstract class WeiboRequestBase {
    private static final String TAG = WeiboRequestBase.class.getName();
    protected a_2 accessToken;
    
    
    public WeiboRequestBase(a_2 accessToken) {
    	this.accessToken = accessToken;
    }
    
    protected void sendRequest(String url, com.sina.weibo.sdk.net.h params, String httpMethod, com.sina.weibo.sdk.net.g listener) {
        if (accessToken != null && !TextUtils.isEmpty(url) && params != null && !TextUtils.isEmpty(httpMethod) && listener != null) {
            params.a("access_token", this.accessToken.c());
            com.sina.weibo.sdk.net.a.a(url, params, httpMethod, listener);
        } else {
            com.sina.weibo.sdk.a.a.c(TAG, "Argument error!");
        }
    }

}
