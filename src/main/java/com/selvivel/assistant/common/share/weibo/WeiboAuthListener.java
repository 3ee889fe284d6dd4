/*
 * Maps the three SDK listener callbacks onto the static callback of WeiboAuthActivity, when one is
 * set. In every case the activity is finished afterwards.
 */
package com.selvivel.assistant.common.share.weibo;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.a_2;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboAuthListener implements com.sina.weibo.sdk.auth.d {

	final WeiboAuthActivity activity;

	WeiboAuthListener(WeiboAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {

		if (WeiboAuthActivity.callback != null)
			WeiboAuthActivity.callback.onCancel();
		activity.finish();

	}

	@Override
	public void a(Bundle values) {
		a_2 accessToken = a_2.a(values);
		if (accessToken.a()) {
			// Saving before onAuthorized lets SharerAuthCallback read the new token back from
			// storage.
			WeiboTokenStore.saveToken(activity, accessToken);
			if (WeiboAuthActivity.callback != null)
				WeiboAuthActivity.callback.onAuthorized();

		} else {
			// When a() is false, the "code" value is reported as "CODE:" plus its text, e.g.
			// "CODE:123", or "CODE:null" when the key is absent.
			String code = values.getString("code");
			if (WeiboAuthActivity.callback != null)
				WeiboAuthActivity.callback.onAuthFailed("CODE:" + code);

		}
		activity.finish();
	}

	@Override
	public void a(WeiboException exception) {
		if (WeiboAuthActivity.callback != null)
			WeiboAuthActivity.callback
					.onAuthFailed(exception.getLocalizedMessage());
		activity.finish();

	}

}
