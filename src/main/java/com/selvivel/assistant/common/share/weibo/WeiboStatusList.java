/*
 * Parses a Weibo status-list JSON body into its visibility flag, paging cursors, total count and a
 * list of WeiboStatus entries.
 */
package com.selvivel.assistant.common.share.weibo;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboStatusList {
	public boolean hasVisible;
	public String previousCursor;
	public String nextCursor;
	public int totalNumber;// 微博总数
	public ArrayList<WeiboStatus> statuses;// 微博列表

	public static WeiboStatusList parse(String jsonStr) {
		// Empty input gives null. Missing keys take defaults: false, "0" for both cursors, and 0
		// for the total. statuses stays null when the array is absent or empty. If the whole
		// string is not valid JSON, the cursors stay null. A non-object entry stops the loop, and
		// the partly filled list is returned.
		if (TextUtils.isEmpty(jsonStr)) {
			return null;
		} else {
			WeiboStatusList list = new WeiboStatusList();
			try {
				JSONObject jsonObj = new JSONObject(jsonStr);
				list.hasVisible = jsonObj.optBoolean("hasvisible", false);
				list.previousCursor = jsonObj.optString("previous_cursor", "0");
				list.nextCursor = jsonObj.optString("next_cursor", "0");
				list.totalNumber = jsonObj.optInt("total_number", 0);
				JSONArray statusesObjs = jsonObj.optJSONArray("statuses");
				if (statusesObjs != null && statusesObjs.length() > 0) {
					int n = statusesObjs.length();
					list.statuses = new ArrayList<WeiboStatus>(n);
					for (int i = 0; i < n; i++) {
						WeiboStatus status = WeiboStatus
								.parse(statusesObjs.getJSONObject(i));
						list.statuses.add(status);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return list;
		}
	}
}
