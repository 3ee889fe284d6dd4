/*
 * Passes a QZone share's outcome to the QZoneSharer held in sharer, which notifies the shareable.
 */
package com.selvivel.assistant.common.share.qqconnect;

import com.selvivel.assistant.common.share.core.IShareable;
import com.selvivel.assistant.common.share.core.ShareError;
import com.tencent.tauth.b;
import com.tencent.tauth.d;

class QZoneShareListener implements b {

	public QZoneShareListener(QZoneSharer qzoneSharer, QZoneSharer sharer, IShareable shareable) {
		this.owner = qzoneSharer;
		this.sharer = sharer;
		this.shareable = shareable;
	}
	
	final QZoneSharer owner;
	QZoneSharer sharer;
	IShareable shareable;

	// 取消
	@Override
	public void a() {

	}

	// 出错
	@Override
	public void a(d pResponse) {
		// Reports code -5, with the d argument's b field as the message.
		this.sharer.reportFailure(shareable, new ShareError(-5, pResponse.b));
	}

	// 完成
	@Override
	public void a(Object obj) {
		// Any result object counts as success.
		this.sharer.onShareSuccess(shareable);
	}

}
