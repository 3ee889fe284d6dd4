// Stand-in for the Sina Weibo SDK's request runner: answers a status post as the API would, from the parameters; no network.
package com.sina.weibo.sdk.net;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class a {
	public static void a(String url, h params, String httpMethod, final g listener) {
		String request = Uri.parse(url).getPath();
		String status = (String) params.values.get("status");
		// the parameter each endpoint needs besides the status
		String needed = url.endsWith("statuses/upload.json") ? "pic" : url.endsWith("statuses/upload_url_text.json") ? "url" : "status";
		String missing = TextUtils.isEmpty(status) ? "status" : params.values.get(needed) == null ? needed : null;
		final String error;
		if (needed.equals("status") && !url.endsWith("statuses/update.json")) {
			error = fail("Insufficient app permissions!", 10014, request);
		} else if (TextUtils.isEmpty((String) params.values.get("access_token"))) {
			error = fail("invalid_access_token", 21332, request);
		} else if (missing != null) {
			error = fail("miss required parameter (" + missing + "), see doc for more info.", 10016, request);
		} else {
			error = null;
		}
		long id = System.currentTimeMillis();
		final String created = "{\"created_at\":\"" + new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date(id))
				+ "\",\"id\":" + id + ",\"text\":" + JSONObject.quote(status) + "}";
		new Handler(Looper.getMainLooper()).post(() -> {
			if (error != null) listener.a(new WeiboException(error));
			else listener.a(created);
		});
	}

	private static String fail(String message, int code, String request) {
		return "{\"error\":\"" + message + "\",\"error_code\":" + code + ",\"request\":\"" + request + "\"}";
	}
}
