/*
 * Runs the Weibo SDK authorization screen. onCreate builds the SDK handlers from the app key,
 * redirect URL and scope list, and starts them with a WeiboAuthListener bound to this activity.
 * Later activity results go to the same handler. The outcome reaches the static callback, so
 * setCallback must be called before the activity starts.
 */
package com.selvivel.assistant.common.share.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvivel.assistant.common.share.core.AuthListener;

public class WeiboAuthActivity extends Activity {

	private com.sina.weibo.sdk.auth.b ssoHandler;
	private com.sina.weibo.sdk.auth.a.a authHandler;

	/**
	 * Static, so the sharer can hand it over without putting it in the intent. It stays set until
	 * the next setCallback.
	 */
	static AuthListener callback = null;

	public static void setCallback(AuthListener cb) {
		callback = cb;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Results go to the handler built in onCreate; the check skips them if it was never built.
		if (authHandler != null)
			authHandler.a(requestCode, resultCode, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ssoHandler = new com.sina.weibo.sdk.auth.b(WeiboAuthActivity.this,
				"YOUR_WEIBO_APP_KEY", "http://m.redirect.example",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

		authHandler = new com.sina.weibo.sdk.auth.a.a(WeiboAuthActivity.this,
				ssoHandler);
		authHandler.a(new WeiboAuthListener(WeiboAuthActivity.this));
	}

}
