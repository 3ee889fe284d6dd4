/*
 * Runnable that calls goBack on the bridge's listener, reading the listener when it runs.
 */
package com.selvivel.assistant.common.webview;

class GoBackRunnable implements Runnable {
	final WebJsBridge bridge;

	GoBackRunnable(WebJsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		bridge.listener.goBack();
	}
}
