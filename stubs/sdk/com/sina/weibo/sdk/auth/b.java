// Stand-in for the Sina Weibo SDK's SSO handler; keeps the app key the sign-in answers from.
package com.sina.weibo.sdk.auth;

import android.app.Activity;

public class b {
	public final String appKey;

	public b(Activity activity, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
	}
}
