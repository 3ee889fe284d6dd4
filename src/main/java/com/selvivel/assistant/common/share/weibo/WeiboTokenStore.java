/*
 * Saves and loads the Weibo token in the "com_weibo_sdk_android" preferences, under the keys uid,
 * access_token and expires_in.
 */
package com.selvivel.assistant.common.share.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.a_2;

public class WeiboTokenStore {

	public static a_2 readToken(Context context) {
		if (context == null) {
			return null;
		}

		// A token comes back even when nothing was saved, filled with "", "" and 0. Null is
		// returned only when context is null.
		a_2 token = new a_2();

		SharedPreferences pref = context.getSharedPreferences(
				"com_weibo_sdk_android", Context.MODE_APPEND);
		token.a(pref.getString("uid", ""));
		token.b(pref.getString("access_token", ""));
		token.a(pref.getLong("expires_in", 0));
		return token;
	}

	public static void saveToken(Context context, a_2 token) {
		if (context == null || token == null) {
			return;
		}
		SharedPreferences pref = context.getSharedPreferences(
				"com_weibo_sdk_android", Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		// b(), c() and d() go to the same keys that readToken loads back. commit writes
		// synchronously.
		editor.putString("uid", token.b());
		editor.putString("access_token", token.c());
		editor.putLong("expires_in", token.d());
		editor.commit();
	}

}
