// Stand-in for the Tencent Open SDK's entry (Tencent), here sharing to QZone.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class c {
	public static c a(String appId, Context context) {
		return new c();
	}

	/** Shares to QZone: completes when the bundle has a title and a targetUrl. */
	public void a(Activity activity, Bundle params, b listener) {
		d.post(listener, d.check(params, "title", "targetUrl"));
	}
}
