/*
 * Holds three text fields of a Weibo status, filled from its JSON object by parse.
 */
package com.selvivel.assistant.common.share.weibo;

import org.json.JSONObject;

public class WeiboStatus {
	public String createdAt;
	public String id;
	public String text;

	/**
	 * Returns null for null input. Missing fields become empty strings.
	 */
	public static WeiboStatus parse(JSONObject jsonObj) {
		if (jsonObj == null) {
			return null;
		}
		WeiboStatus status = new WeiboStatus();
		status.createdAt = jsonObj.optString("created_at");
		// idstr is preferred. Without it, id is read as text, so a numeric id becomes its decimal
		// string.
		status.id = jsonObj.optString("idstr", jsonObj.optString("id"));
		status.text = jsonObj.optString("text");
		return status;
	}
}
