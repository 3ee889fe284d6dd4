// Stand-in for the Sina Weibo SDK's log utility.
package com.sina.weibo.sdk.a;

import android.util.Log;

public class a {
	public static void c(String tag, String msg) {
		Log.e(tag, msg);
	}
}
