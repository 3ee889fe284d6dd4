/*
 * Shares an IShareable to the WeChat timeline scene through the WeChat SDK. The constructor
 * creates an IWXAPI for the app id from WeixinAppConfig and registers it. doShare builds a
 * WXMediaMessage holding a webpage, image or text payload plus a thumbnail, then sends it. A
 * failed send goes to reportFailure with code -5. A successful send is recorded with the
 * configured WeiXinShareUtil under its transaction id, together with the shareable and this
 * sharer.
 */
package com.selvivel.assistant.common.share.weixin;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.selvivel.assistant.Drawable;
import com.selvivel.assistant.common.CustomConfig;
import com.selvivel.assistant.common.share.BitmapLoader;
import com.selvivel.assistant.common.share.core.IShareable;
import com.selvivel.assistant.common.share.core.ShareError;
import com.selvivel.assistant.common.share.core.Sharer;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.List;

/**
 * 分享给微信-朋友圈
 */
public class TimelineSharer extends Sharer{
	private IWXAPI api = null;

	public TimelineSharer(Context context) {
		super(context, "朋友圈", context.getResources().getDrawable(Drawable.share_pengyouquan_icon));
		Log.i("common", "分享到朋友圈，APP_ID:"+WeixinAppConfig.appId);
		api = WXAPIFactory.createWXAPI(context, WeixinAppConfig.appId, false);
		//重要：必须把应用注册到微信
		api.registerApp(WeixinAppConfig.appId);
	}

	/**
	 * Appends the current milliseconds to the prefix, so "webpage" at time 12345 gives
	 * "webpage12345"; a null prefix gives just "12345".
	 */
	private String buildTransactionId(String type) {
	    return ((type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis());
	}

	@Override
	protected void doShare(IShareable shareable) {
		WXMediaMessage msg = new WXMediaMessage();
		List<String> images = shareable.getImagePaths();
		WXMediaMessage.IMediaObject mediaObject;
		// The payload is picked by priority: a non-null link wins over images, and images win over
		// plain text; only the first image path is used.
		if(shareable.getLink() != null){
			// 超链接
			mediaObject = new WXWebpageObject(shareable.getLink());
		}else if(images != null && images.size() > 0){
			// 本地图片，未考虑图片不存在自动下载问题
			String filePath = images.get(0);
		    WXImageObject imgObj = new WXImageObject();
		    imgObj.setImagePath(filePath);
		    mediaObject = imgObj;
		}else{
			// 文本
		    WXTextObject textObj = new WXTextObject();
		    textObj.text = shareable.getContent();
		    mediaObject = textObj;
		}
		msg.mediaObject = mediaObject;
	    // Description and title both come from getContent here.
	    msg.description = shareable.getContent();
	    if(images != null && images.size() > 0){
	    	// The thumbnail is the first image fitted to 150x150; with no images, the launcher
	    	// icon from CustomConfig is used, and it must be a BitmapDrawable for the cast to
	    	// hold.
	    	msg.setThumbImage(BitmapLoader.loadFittedBitmap(images.get(0), 150, 150));
	    }else{
	    	msg.setThumbImage(((BitmapDrawable)context.getResources().getDrawable(CustomConfig.ConfigFactory.getCustomConfig().getIcLauncherResId())).getBitmap());
	    }
	    msg.title = shareable.getContent();
	    
	    
	    //发送消息	
	    SendMessageToWX.Req req = new SendMessageToWX.Req();
	    // The "webpage" prefix is used whatever the payload type.
	    req.transaction = buildTransactionId("webpage");
	    req.message = msg;
	    req.scene = SendMessageToWX.Req.WXSceneTimeline;
	    // Only a request the SDK accepted is recorded with WeiXinShareUtil; a rejected one is
	    // reported and not stored.
	    if(!api.sendReq(req)){
	    	reportFailure(shareable, new ShareError(-5, "发送失败，请检查参数"));
	    }else{
	    	WeiXinShareUtil.WeiXinShareUtilFactory.getWeiXinShareUtil().put(req.transaction, shareable, this);
	    }
	}

	@Override
	public boolean isAvailable() {
		// Requires both api.a() and a supported-API value above this fixed threshold.
		return api.a() && api.getWXAppSupportAPI() > 553779201;
	}
}
