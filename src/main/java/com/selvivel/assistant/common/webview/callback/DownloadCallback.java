/*
 * Callbacks for a page load: progress, errors, new URLs, start, finish and full load, each given
 * the view or URL concerned.
 */
package com.selvivel.assistant.common.webview.callback;

import android.view.View;

/**
 * Page loading events of AssistantWebView.
 */
public interface DownloadCallback {
	void onDownloadProgress(View view, int progress);

	void onDownloadError(View view, int errorCode, String description, String failingUrl);

	void onNewUrl(String url);

	void onDownloadFinished(View view, String url);

	void onDownloadStart(View view, String url);

	void onPageLoaded(String url);
}
