// Stand-in for the Sina Weibo SDK's auth helper: authorize completes at once with a token derived from the app key.
package com.sina.weibo.sdk.auth.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.b;
import com.sina.weibo.sdk.auth.d;

public class a {
	private final b sso;

	public a(Activity activity, b sso) {
		this.sso = sso;
	}

	/** Authorize. */
	public void a(final d listener) {
		final Bundle values = new Bundle();
		String uid = String.valueOf(sso.appKey.hashCode() & 0x7fffffff);
		values.putString("uid", uid);
		values.putString("access_token", "2.00" + uid);
		values.putString("expires_in", "86400");
		new Handler(Looper.getMainLooper()).post(() -> listener.a(values));
	}

	/** Activity result hook; authorize never starts an activity here. */
	public void a(int requestCode, int resultCode, Intent data) {
	}
}
