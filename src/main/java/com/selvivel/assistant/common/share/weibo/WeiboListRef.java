/*
 * Reads a type and a list id from a JSON object. A null object gives null, and missing or
 * non-numeric keys give 0.
 */
package com.selvivel.assistant.common.share.weibo;

import org.json.JSONObject;

public class WeiboListRef {
	public int type;
	public int listId;

	public static WeiboListRef parse(JSONObject jsonObj) {
		if (jsonObj == null) {
			return null;
		} else {
			WeiboListRef listRef = new WeiboListRef();
			listRef.type = jsonObj.optInt("type", 0);
			listRef.listId = jsonObj.optInt("list_id", 0);
			return listRef;
		}
	}
	
	
}
