/*
 * Shares plain text through the SDK object created from the app key. doShare wraps only the
 * content in a TextObject, with no link or image. It tags the request with a time-based key,
 * registers the item with WeiboShareResponseActivity under that key, and sends the request.
 */
package com.selvivel.assistant.common.share.weibo;

import android.content.Context;

import com.selvivel.assistant.Drawable;
import com.selvivel.assistant.common.share.core.IShareable;
import com.selvivel.assistant.common.share.core.Sharer;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.a.q;

@Deprecated()
public class WeiboSharer extends Sharer {

	private com.sina.weibo.sdk.api.a.i weiboApi = null;

	public WeiboSharer(Context context) {
		super(context, "新浪围脖", context.getResources().getDrawable(
				Drawable.share_weibo_icon));

		weiboApi = q.a(context,
				"YOUR_WEIBO_APP_KEY", false);

		// b() is called only when isAvailable returns true.
		if (isAvailable())
			weiboApi.b();

	}

	@Override
	public void doShare(IShareable shareable) {

		// 初始化微博的分享消息
		TextObject textObject = new TextObject();
		textObject.g = shareable.getContent();
		com.sina.weibo.sdk.api.h weiboMessage = new com.sina.weibo.sdk.api.h();
		weiboMessage.a_3 = textObject;
		
		com.sina.weibo.sdk.api.a.k request = new com.sina.weibo.sdk.api.a.k();
		// The key is the current time in milliseconds. Two shares within the same millisecond get
		// the same key, and the second registration replaces the first.
		request.a = String.valueOf(System.currentTimeMillis());
		
		
		// Registering before sending ensures the pair is already present when the response comes
		// back.
		WeiboShareResponseActivity.register(request.a, shareable, this);
		request.b = weiboMessage;
		
		weiboApi.a(request);

	}

	@Override
	public boolean isAvailable() {
		return weiboApi.a();
	}

}
