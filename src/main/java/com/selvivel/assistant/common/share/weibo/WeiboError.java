/*
 * Parses a Weibo error JSON body into its error, error_code and request fields; toString joins
 * them for display.
 */
package com.selvivel.assistant.common.share.weibo;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboError {
	public String error;
	public String errorCode;
	public String request;

	public static WeiboError parse(String json) {
		// Null or empty input returns null, which String.valueOf in callers turns into "null".
		// Malformed JSON still yields an object with all fields null. Absent keys become ""
		// through optString.
		if (TextUtils.isEmpty(json)) {
			return null;
		} else {
			WeiboError error = new WeiboError();
			try {
				JSONObject jsonObj = new JSONObject(json);
				error.error = jsonObj.optString("error");
				error.errorCode = jsonObj.optString("error_code");
				error.request = jsonObj.optString("request");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return error;
		}
	}

	@Override
	public String toString() {
		return "error: " + this.error + ", error_code: " + this.errorCode
				+ ", request: " + this.request;
	}
}
