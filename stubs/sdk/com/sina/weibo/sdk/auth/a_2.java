// Stand-in for the Sina Weibo SDK's access token (Oauth2AccessToken).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class a_2 {
	private String uid = "", token = "";
	private long expiresTime; // absolute, ms; 0 = never

	/** Reads "uid", "access_token" and "expires_in" (seconds from now). */
	public static a_2 a(Bundle values) {
		a_2 t = new a_2();
		t.a(values.getString("uid"));
		t.b(values.getString("access_token"));
		String expiresIn = values.getString("expires_in");
		if (!TextUtils.isEmpty(expiresIn)) t.a(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
		return t;
	}

	/** Session valid: a token that has not expired. */
	public boolean a() {
		return !TextUtils.isEmpty(token) && (expiresTime == 0 || System.currentTimeMillis() < expiresTime);
	}

	public void a(String uid) {
		this.uid = uid;
	}

	public void b(String token) {
		this.token = token;
	}

	public void a(long expiresTime) {
		this.expiresTime = expiresTime;
	}

	public String b() {
		return uid;
	}

	public String c() {
		return token;
	}

	public long d() {
		return expiresTime;
	}
}
