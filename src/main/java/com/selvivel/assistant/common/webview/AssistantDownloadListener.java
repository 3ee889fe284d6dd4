package com.selvivel.assistant.common.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

// Hands page downloads to the system, as AssistantWebViewClient does for .apk links.
class AssistantDownloadListener implements DownloadListener {
	final AssistantWebView webView;

	AssistantDownloadListener(AssistantWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// Every download, whatever its type or size, opens as a VIEW intent on the URL. userAgent
		// and the other arguments are not passed on.
		webView.mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
