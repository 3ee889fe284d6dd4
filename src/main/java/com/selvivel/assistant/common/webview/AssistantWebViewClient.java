/*
 * WebViewClient that forwards page start, finish and error events to the AssistantWebView's
 * download callback when one is set, and takes over every link navigation. Two fixed URLs and any
 * URL ending in .apk are handed to an external ACTION_VIEW activity. All other URLs load in place,
 * and the web view's own back and forward URL lists are updated.
 */
package com.selvivel.assistant.common.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AssistantWebViewClient extends WebViewClient {

	final AssistantWebView webView;

	AssistantWebViewClient(AssistantWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (webView.mDownloadCallback != null) {
			webView.mDownloadCallback.onDownloadFinished(view, url);
		}
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (webView.mDownloadCallback != null) {
			webView.mDownloadCallback.onDownloadStart(view, url);
		}
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {

		if (webView.mDownloadCallback != null) {
			webView.mDownloadCallback.onDownloadError(view, errorCode,
					description, failingUrl);
		}
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		if (url.equals("http://app.vendor.example/app_quanquan")
				|| url.equals("http://m.vendor.example/zn/apk_download.html")) {

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			webView.mActivity.startActivity(intent);

		} else if (url.endsWith(".apk")) {
			// 是apk文件 不加载直接下载
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			webView.mActivity.startActivity(intent);
			Log.i("web_view", "拦截apk下载: " + url);
		} else {

			// A new navigation drops the forward history and pushes the current URL onto the back
			// list before loading.
			webView.forwardUrls.clear();
			webView.backUrls.add(webView.mCurrentUrl);
			view.loadUrl(url);

			if (webView.mDownloadCallback != null) {
				webView.mDownloadCallback.onNewUrl(url);
			}
		}
		// Returning true for every URL means WebView never follows a link by itself; each branch
		// above decides what happens.
		return true;

	}
}
