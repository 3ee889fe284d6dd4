// Stand-in for the Tencent Open SDK's Tencent Weibo API: posts complete once the token has an openid.
package com.tencent.c;

import android.content.Context;

import com.tencent.connect.auth.s;
import com.tencent.tauth.b;
import com.tencent.tauth.d;

public class a {
	private final s token;

	public a(Context context, s token) {
		this.token = token;
	}

	public void a(String text, b listener) {
		a(text, null, listener);
	}

	public void a(String text, String imagePath, b listener) {
		long now = System.currentTimeMillis();
		d.post(listener, token.d() == null ? new d(-6, "missing openid", null)
				: d.json("ret", 0, "data", d.json("id", String.valueOf(now), "time", now / 1000)));
	}
}
