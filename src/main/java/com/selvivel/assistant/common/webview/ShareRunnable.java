/*
 * Runnable that opens a share dialog filled with the bridge's share content as it stands at run
 * time.
 */
package com.selvivel.assistant.common.webview;

import com.selvivel.assistant.common.share.ShareDialog;

class ShareRunnable implements Runnable {
	final WebJsBridge bridge;

	ShareRunnable(WebJsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		ShareDialog.setContent(bridge.context, bridge.shareContent).show();
	}
}
