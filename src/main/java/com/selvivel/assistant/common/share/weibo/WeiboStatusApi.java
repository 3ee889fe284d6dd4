/*
 * Each share overload builds the common status, lat and long entries through params, adds what its
 * endpoint needs and sends the result with POST through sendRequest. It uses update.json for text
 * alone, upload.json for a bitmap and upload_url_text.json for an image URL.
 */
package com.selvivel.assistant.common.share.weibo;

import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.a_2;
import com.sina.weibo.sdk.net.g;
import com.sina.weibo.sdk.net.h;

/**
 * Weibo status API: posts a status as text, text with a picture, or text with a picture URL.
 */
public class WeiboStatusApi extends WeiboRequestBase {
	private static final String API = "https://api.weibo.com/2/statuses/";

	public WeiboStatusApi(a_2 accessToken) {
		super(accessToken);
	}

	public void share(String content, String lat, String lon, g listener) {
		sendRequest(API + "update.json", params(content, lat, lon), "POST", listener);
	}

	public void share(String content, Bitmap bitmap, String lat, String lon, g listener) {
		h params = params(content, lat, lon);
		params.a("pic", bitmap);
		sendRequest(API + "upload.json", params, "POST", listener);
	}

	public void share(String content, String imageUrl, String picId, String lat, String lon, g listener) {
		h params = params(content, lat, lon);
		params.a("url", imageUrl);
		// url is always added, but pic_id only when one is given.
		if (picId != null) {
			params.a("pic_id", picId);
		}
		sendRequest(API + "upload_url_text.json", params, "POST", listener);
	}

	private h params(String content, String lat, String lon) {
		h params = new h();
		params.a("status", content);
		params.a("lat", lat);
		// The longitude goes under the key long, not lon.
		params.a("long", lon);
		return params;
	}
}
