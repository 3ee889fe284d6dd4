/*
 * Runnable that sets the fragment's pageLoading flag back to false, letting the controller panel
 * slide again.
 */
package com.selvivel.assistant.common.webview;

class FragmentClearBusyTask implements Runnable {
	final WebViewFragment fragment;

	FragmentClearBusyTask(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.pageLoading = false;
	}
}
