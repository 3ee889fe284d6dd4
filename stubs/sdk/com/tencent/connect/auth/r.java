// Stand-in for the Tencent Open SDK's auth manager (QQAuth): login answers at once with a token derived from the app id.
package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Context;

import com.tencent.tauth.b;
import com.tencent.tauth.d;

public class r {
	private final String appId;
	private final s token = new s();

	private r(String appId) {
		this.appId = appId;
	}

	public static r a(String appId, Context context) {
		return new r(appId);
	}

	public s a() {
		return token;
	}

	/** Session valid: logged in and not expired. */
	public boolean b() {
		return token.accessToken != null && token.expiresTime > System.currentTimeMillis();
	}

	/** Login. */
	public void a(Activity activity, String scope, b listener) {
		long expiresIn = 7776000;
		token.openId = "openid-" + appId;
		token.accessToken = "token-" + appId;
		token.expiresTime = System.currentTimeMillis() + expiresIn * 1000;
		d.post(listener, d.json("openid", token.openId, "access_token", token.accessToken, "expires_in", expiresIn));
	}
}
