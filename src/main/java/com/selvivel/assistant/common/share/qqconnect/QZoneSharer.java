/*
 * Posts a shareable to QZone through a Tencent SDK object that each instance creates from the QQ
 * app id. The bundle always holds title, summary, every image path and a target URL, which falls
 * back to AppConfig.homePage when the link is null.
 */
package com.selvivel.assistant.common.share.qqconnect;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.selvivel.assistant.Drawable;
import com.selvivel.assistant.common.AppConfig;
import com.selvivel.assistant.common.share.core.IShareable;
import com.selvivel.assistant.common.share.core.Sharer;
import com.tencent.tauth.c;

import java.util.ArrayList;
import java.util.List;

public class QZoneSharer extends Sharer {
	private c qzoneApi;

	public QZoneSharer(Context context) {
		super(context, "QQ空间", context.getResources().getDrawable(
				Drawable.share_qzone_icon));
		Log.i("common", "分享到QQ空间，APP_ID:" + QQConfig.APP_ID);
		qzoneApi = c.a(QQConfig.APP_ID, context);
	}

	@Override
	public void doShare(IShareable shareable) {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
        params.putString("summary", shareable.getContent());
        params.putString("title", shareable.getTitle());
        params.putString("targetUrl", (shareable.getLink() == null) ? AppConfig.homePage : shareable.getLink());
        List<String> images = shareable.getImagePaths();
        // Each path is copied in order, local or remote alike; with no images an empty list still
        // goes under imageUrl.
        ArrayList<String> imageUrls = new ArrayList<String>();
		if(images != null && images.size() > 0){
			for(String path : images){
				imageUrls.add(path);
			}
		}
        params.putStringArrayList("imageUrl", imageUrls);
        qzoneApi.a((Activity) context, params, new QZoneShareListener(this, this, shareable));
	}

	@Override
	public boolean isAvailable() {
		// A non-Activity context makes share report -1, so share never reaches the Activity cast
		// in doShare.
		return context instanceof Activity;
	}
}
