/*
 * Receives the downloaded web image and passes it, with the saved text, to the shareable. The
 * shareable writes it to the share cache and records its local path. Only completion is handled.
 */
package com.selvivel.assistant.common.share;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ShareImageListener extends SimpleImageLoadingListener {

	final CommonShareable shareable;
	
	final String content ;

	ShareImageListener(CommonShareable shareable,
			String content) {
		this.shareable = shareable ;
		this.content = content ;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		shareable.setShareData(content, loadedImage);
	}

}
