/*
 * Navigation actions that the JavaScript bridge forwards to the view hosting the page.
 */
package com.selvivel.assistant.common.webview;

public interface WebOperationListener {
	void reload();
	void loadUrl(String url);
	void goBack();
}
