/*
 * Shares to Weibo through WeiboStatusApi. The constructor loads any saved token and builds a
 * client from it, and doShare posts text with an optional image. The result arrives later in
 * WeiboShareRequestListener. authorize opens WeiboAuthActivity with a SharerAuthCallback, which
 * replaces authInfo and apiClient once authorization succeeds.
 */
package com.selvivel.assistant.common.share.weibo;

import android.content.Context;
import android.content.Intent;

import com.selvivel.assistant.Drawable;
import com.selvivel.assistant.common.share.BitmapLoader;
import com.selvivel.assistant.common.share.core.AuthListener;
import com.selvivel.assistant.common.share.core.IShareable;
import com.selvivel.assistant.common.share.core.Sharer;
import com.sina.weibo.sdk.auth.a_2;

public class WeiboOpenAPISharer extends Sharer {

	/**
	 * Package-visible so SharerAuthCallback can swap in a client built from a fresh token.
	 */
	WeiboStatusApi apiClient = null;
	a_2 authInfo;

	public WeiboOpenAPISharer(Context context) {
		super(context, "新浪微博", context.getResources().getDrawable(
				Drawable.share_weibo_icon));
		authInfo = WeiboTokenStore.readToken(context);
		apiClient = new WeiboStatusApi(authInfo);
	}

	@Override
	protected void doShare(IShareable shareable) {

		String content = shareable.getLink() == null ? shareable.getContent()
				: shareable.getContent() + shareable.getLink();

		// Only the first image path is used. A path starting with "/" such as "/sdcard/a.png" is
		// loaded as a bitmap; any other, such as "img/a.png", is passed on as a string. Every post
		// passes the fixed "0.0" arguments.
		if (shareable.getImagePaths() != null
				&& shareable.getImagePaths().size() > 0) {

			String first = shareable.getImagePaths().get(0);
			if (first.startsWith("/")) {
				apiClient
						.share(content, BitmapLoader.loadBitmap(shareable
								.getImagePaths().get(0)), "0.0", "0.0",
								new WeiboShareRequestListener(this, shareable));
			} else {
				apiClient.share(content, first, null, "0.0", "0.0",
						new WeiboShareRequestListener(this, shareable));
			}

		} else {

			apiClient.share(content, "0.0", "0.0", new WeiboShareRequestListener(this, shareable));
		}

	}

	@Override
	public void authorize(AuthListener callback) {
		// The callback must be in place before the activity starts, because WeiboAuthActivity
		// reads it from a static field.
		WeiboAuthActivity.setCallback(new SharerAuthCallback(this, callback));
		Intent intent = new Intent(context.getApplicationContext(),
				WeiboAuthActivity.class);
		context.startActivity(intent);

	}

	@Override
	public boolean isAuthorized() {
		// Uses whichever token is current: the one loaded in the constructor, or the one replaced
		// after authorization.
		return authInfo.a();
	}

}
