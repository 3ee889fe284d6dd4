// Stand-in for the Tencent Open SDK's UI error; also holds the reply helpers the Tencent stand-ins share.
package com.tencent.tauth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class d {
	public int a; // code
	public String b; // message
	public String c; // detail

	public d(int code, String message, String detail) {
		a = code;
		b = message;
		c = detail;
	}

	/** Answers the listener on the main looper: an error when r is a d, else completion with r. */
	public static void post(final b listener, final Object r) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (r instanceof d) listener.a((d) r);
			else listener.a(r);
		});
	}

	/** {"ret":0} when the bundle holds every key, else the error naming the first one missing. */
	public static Object check(Bundle params, String... keys) {
		for (String k : keys) {
			if (TextUtils.isEmpty(params.getString(k))) return new d(-6, "missing " + k, null);
		}
		return json("ret", 0);
	}

	public static JSONObject json(Object... keysAndValues) {
		JSONObject o = new JSONObject();
		try {
			for (int i = 0; i < keysAndValues.length; i += 2) o.put((String) keysAndValues[i], keysAndValues[i + 1]);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return o;
	}
}
