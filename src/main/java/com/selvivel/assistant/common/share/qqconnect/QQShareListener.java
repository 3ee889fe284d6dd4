/*
 * Passes a QQ share's results to the QQSharer held in sharer, which then notifies the shareable
 * and finishes it.
 */
package com.selvivel.assistant.common.share.qqconnect;

import com.selvivel.assistant.common.share.core.IShareable;
import com.selvivel.assistant.common.share.core.ShareError;
import com.tencent.tauth.b;
import com.tencent.tauth.d;

/**
 * QQ分享的回调，作出相应的通知 
 * 
 */

class QQShareListener implements b {

	public QQShareListener(QQSharer owner, QQSharer sharer, IShareable shareable) {
		this.owner = owner;
		this.sharer = sharer;
		this.shareable = shareable;
	}
	
	final QQSharer owner;
	QQSharer sharer;
	IShareable shareable;

	// 取消
	@Override
	public void a() {
		// The no-argument callback reports error -4 with a fixed message.
		this.sharer.reportFailure(shareable, new ShareError(-4, "取消操作"));
	}

	// 出错
	@Override
	public void a(d uiError) {
		// The d-argument callback reports code -5, with that argument's b field as the message.
		this.sharer.reportFailure(shareable, new ShareError(-5, uiError.b));
	}

	// 完成
	@Override
	public void a(Object obj) {
		// Any result object counts as success.
		this.sharer.onShareSuccess(shareable);
	}
}
