/*
 * Sends a shareable to QQ through the Tencent SDK, building a parameter Bundle from its title,
 * content, link and first image. Two static SDK objects are made by the first constructor call
 * with that call's context and reused by later instances. share reaches doShare only for an
 * Activity context, which the cast there needs.
 */
package com.selvivel.assistant.common.share.qqconnect;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.selvivel.assistant.Drawable;
import com.selvivel.assistant.common.AppConfig;
import com.selvivel.assistant.common.share.core.IShareable;
import com.selvivel.assistant.common.share.core.ShareError;
import com.selvivel.assistant.common.share.core.Sharer;
import com.tencent.connect.auth.r;

import java.util.List;

/**
 * 直接分享到腾讯QQ好友，支持图文分享和纯图片分享
 * 
 */
public class QQSharer extends Sharer {

	public QQSharer(Context context) {
		super(context, "QQ",
				context.getResources().getDrawable(Drawable.share_qq_icon));
		Log.i("common", "分享到QQ好友，APP_ID:" + QQConfig.APP_ID);
		// Each static is set only while it is null, so a later context never replaces the first.
		if(authManager == null) {
			authManager = r.a(QQConfig.APP_ID, context);
		}
		if(qqApi == null) {
			qqApi = new com.tencent.connect.b.a(context, authManager.a());
		}
	}
	
	private static com.tencent.connect.b.a qqApi = null;
	
	private static r authManager = null;

	/**
	 * 有链接时为图文分享；否则为纯图片分享，纯图片分享仅支持本地图片
	 */
	@Override
	public void doShare(IShareable shareable) {
		Bundle params = new Bundle();
		// A link selects req_type 1 with title, summary and target URL; no link selects req_type
		// 5, which takes only a local image.
		if (shareable.getLink() != null) {
			params.putInt("req_type", 1);
			params.putString("title", shareable.getTitle());
			params.putString("summary", shareable.getContent());
			params.putString("targetUrl", shareable.getLink());
			List<String> images = shareable.getImagePaths();
			if(images != null && images.size() > 0){
				String path = images.get(0);
				// Only the first path is used: a leading "/" marks a local file, and anything else
				// is sent as a remote image URL.
				if(path.startsWith("/")){
					params.putString("imageLocalUrl", path);
				}else{
					params.putString("imageUrl", path);
				}
			}
		} else {
			params.putInt("req_type", 5);
			List<String> images = shareable.getImagePaths();
			if(images != null && images.size() > 0){
				String path = images.get(0);
				if(path.startsWith("/")){
					params.putString("imageLocalUrl", path);
				}else{
					// In the image-only case a non-local path fails with -5 before any SDK call.
					this.reportFailure(shareable, new ShareError(-5, "纯图片分享仅支持本地图片"));
					return;
				}
			}
		}
		params.putString("appName", AppConfig.appName);
		params.putInt("cflag", 2);
		qqApi.a((Activity) context, params, new QQShareListener(this, this, shareable));
	}

	@Override
	public boolean isAvailable() {
		return context instanceof Activity;
	}

}
