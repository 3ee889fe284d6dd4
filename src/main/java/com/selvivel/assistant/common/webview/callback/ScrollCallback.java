package com.selvivel.assistant.common.webview.callback;

/**
 * Vertical scroll of AssistantWebView: px is the change, positive down and negative up.
 */
public interface ScrollCallback {
	void onScrollDown(int px);

	void onScrollUp(int px);
}
