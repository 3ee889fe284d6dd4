/*
 * Routes WebOperationListener calls from the JavaScript bridge to the fragment: reload goes
 * straight to its web view, while loadUrl and goBack use the fragment's own methods.
 */
package com.selvivel.assistant.common.webview;

class FragmentOperationListener implements WebOperationListener {
	final WebViewFragment fragment;

	FragmentOperationListener(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void reload() {
		fragment.webView.reload();
	}

	@Override
	public void loadUrl(String url) {
		fragment.loadUrl(url);
	}

	@Override
	public void goBack() {
		fragment.goBack();
	}
}
