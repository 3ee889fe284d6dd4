/*
 * Runnable that carries a URL from the JavaScript bridge to the listener's loadUrl when it runs.
 */
package com.selvivel.assistant.common.webview;

class LoadUrlRunnable implements Runnable {
	final WebJsBridge bridge;
	final String url;

	LoadUrlRunnable(WebJsBridge bridge, String url) {
		this.bridge = bridge;
		this.url = url;
	}

	@Override
	public void run() {
		bridge.listener.loadUrl(url);
	}
}
