/*
 * Routes share responses from the Weibo SDK handler to the item and sharer that WeiboSharer
 * registered under the same key. Each response removes its pair, and the item is told of success,
 * cancel or failure. The activity finishes right after passing each intent to the handler.
 */
package com.selvivel.assistant.common.share.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvivel.assistant.common.share.core.IShareable;
import com.selvivel.assistant.common.share.core.ShareError;
import com.selvivel.assistant.common.share.core.Sharer;
import com.sina.weibo.sdk.api.a.q;

import java.util.HashMap;

@Deprecated()
public class WeiboShareResponseActivity extends Activity implements
		com.sina.weibo.sdk.api.a.h {

	/**
	 * Both static maps use the same key, so entries are added and removed as a pair. An entry
	 * stays until a response with its key arrives.
	 */
	private static HashMap<String, IShareable> pendingShareables = new HashMap<String, IShareable>();
	private static HashMap<String, Sharer> pendingSharers = new HashMap<String, Sharer>();

	public static void register(String tran, IShareable shareable, Sharer sharer) {
		pendingShareables.put(tran, shareable);
		pendingSharers.put(tran, sharer);

	}

	@Override
	public void a(com.sina.weibo.sdk.api.a.e baseResp) {
		// remove ensures each response is handled once, and an unknown key gives null and is
		// ignored. Status 0 maps to success, 1 to a cancel with code -4, and 2 to code -5 carrying
		// the c field. Any other value does nothing.
		IShareable shareable = pendingShareables.remove(baseResp.a);
		Sharer sharer = pendingSharers.remove(baseResp.a);

		if (shareable != null) {
			switch (baseResp.b) {
			case 0:
				shareable.onShareSuccess(sharer);
				break;
			case 1:
				shareable.onShareFailure(sharer, new ShareError(
						-4, "取消分享"));
				break;
			case 2:
				shareable.onShareFailure(sharer, new ShareError(
						-5, baseResp.c));
				break;
			}
		}
	}

	private com.sina.weibo.sdk.api.a.i weiboHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		weiboHandler = q.a(this,
				"YOUR_WEIBO_APP_KEY");

		// The launching intent goes to the handler with this activity as the second argument. The
		// activity then finishes at once, with no screen of its own.
		weiboHandler.a(this.getIntent(), this);

		this.finish();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Later intents delivered to this same instance reuse the handler created in onCreate.
		weiboHandler.a(intent, this);
		this.finish();

	}

}
