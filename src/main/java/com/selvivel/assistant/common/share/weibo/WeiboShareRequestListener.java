/*
 * Turns the outcome of one share request into a success or failure report on the sharer, for the
 * item it was created with.
 */
package com.selvivel.assistant.common.share.weibo;

import android.text.TextUtils;

import com.selvivel.assistant.common.share.core.IShareable;
import com.selvivel.assistant.common.share.core.ShareError;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboShareRequestListener implements com.sina.weibo.sdk.net.g {

	final WeiboOpenAPISharer sharer;
	IShareable shareable;

	public WeiboShareRequestListener(WeiboOpenAPISharer sharer,
			IShareable shareable) {
		this.sharer = sharer;
		this.shareable = shareable;
	}

	@Override
	public void a(WeiboException exception) {
		exception.printStackTrace();
		// The exception message is parsed as error JSON. A null result appears as "null" in the
		// ShareError, and every failure here uses code -5.
		WeiboError error = WeiboError.parse(exception.getMessage());
		sharer.reportFailure(this.shareable, new ShareError(
				-5, String.valueOf(error)));
	}

	@Override
	public void a(String response) {
		// Responses are told apart by their leading key. A body starting with {"created_at" is a
		// success. One starting with {"statuses" is a failure only when total_number is above 0.
		// Any other non-empty body is a failure. An empty body, or a statuses body with a total of
		// 0, reports nothing.
		if (!TextUtils.isEmpty(response)) {
			if (response.startsWith("{\"statuses\"")) {
				WeiboStatusList list = WeiboStatusList.parse(response);
				if (list != null && list.totalNumber > 0) {
					sharer.reportFailure(this.shareable, new ShareError(
							-5, "unkown"));
				}
			} else if (response.startsWith("{\"created_at\"")) {
				sharer.onShareSuccess(shareable);
			} else {
				sharer.reportFailure(this.shareable, new ShareError(
						-5, "unkown"));
			}
		}

	}
}
