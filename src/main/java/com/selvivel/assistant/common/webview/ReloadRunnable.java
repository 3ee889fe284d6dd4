/*
 * Runnable that asks the bridge's current listener to reload the page.
 */
package com.selvivel.assistant.common.webview;

class ReloadRunnable implements Runnable {
	final WebJsBridge bridge;

	ReloadRunnable(WebJsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		bridge.listener.reload();
	}
}
