/*
 * Runnable that sets the given WebViewActivity's backPressedOnce flag back to false each time it
 * runs.
 */
package com.selvivel.assistant.common.webview;

class ActivityClearBusyTask implements Runnable {
	final WebViewActivity activity;

	ActivityClearBusyTask(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.backPressedOnce = false;
	}
}
