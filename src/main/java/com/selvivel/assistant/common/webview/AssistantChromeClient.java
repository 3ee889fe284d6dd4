/*
 * Chrome client for an AssistantWebView that handles file picking, storage quota growth,
 * geolocation prompts, progress forwarding and fullscreen video. For fullscreen, the page's custom
 * view is moved into the layout_webview_fullscreen frame, the web view is detached from its parent
 * and the activity is forced to landscape. onHideCustomView reverses this by re-inserting the web
 * view into the same container and forcing portrait. customView, customViewCallback and
 * contentContainer carry that state between the two calls, so hiding only acts after a show that
 * reached the fullscreen branch.
 */
package com.selvivel.assistant.common.webview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.selvivel.assistant.Id;

public class AssistantChromeClient extends WebChromeClient {

	/**
	 * Holds the callback from the latest openFileChooser call; a second call overwrites it.
	 */
	public ValueCallback<Uri> fileChooserCallback = null;
	private View customView = null;
	private ViewGroup contentContainer = null;
	private CustomViewCallback customViewCallback = null;
	final AssistantWebView webView;

	public AssistantChromeClient(AssistantWebView webView) {
		this.webView = webView;
	}

	public boolean hasCustomView() {
		return this.customView != null;
	}

	// The old file input hook: the result comes back through AssistantWebView.webOnActivityResult.
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		fileChooserCallback = uploadMsg;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		// A null or empty accept type falls back to any MIME type.
		intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
		// Request code 2014 identifies this pick when the result comes back to the activity.
		webView.mActivity.startActivityForResult(Intent.createChooser(intent, null), 2014);
	}

	@Override
	public void onExceededDatabaseQuota(String url, String databaseIdentifier,
			long currentQuota, long estimatedSize, long totalUsedQuota,
			WebStorage.QuotaUpdater quotaUpdater) {
		// Grants twice the estimated size whatever currentQuota or totalUsedQuota are, e.g. an
		// estimate of 5 MB yields a 10 MB quota.
		quotaUpdater.updateQuota(estimatedSize * 2);
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(final String origin,
			final GeolocationPermissions.Callback callback) {
		// 询问用户是否允许获取地理位置信息
		new AlertDialog.Builder(webView.mActivity)
				.setMessage(origin + " 请求获取您的地理位置")
				.setPositiveButton("允许", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The false third argument means the choice is not retained, so the same
						// origin can be asked again later.
						callback.invoke(origin, true, false);
					}
				})
				.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, false, false);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Dismissing the dialog without choosing counts as a refusal.
						callback.invoke(origin, false, false);
					}
				})
				.show();
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}

	@Override
	public void onHideCustomView() {
		if (customView != null) {
			if (customViewCallback != null) {
				// The page is told its custom view is gone before the view is detached.
				customViewCallback.onCustomViewHidden();
				customViewCallback = null;
			}

			// The parent is the fullscreen frame the view was added to in onShowCustomView; it is
			// hidden again once emptied.
			ViewGroup parent = (ViewGroup) customView.getParent();
			parent.removeView(customView);
			parent.setVisibility(View.GONE);
			// Index 0 puts the web view back beneath the container's other children in drawing
			// order.
			contentContainer.addView(webView, 0);

			webView.mActivity
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			customView = null;
		}
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (webView.mDownloadCallback != null) {
			webView.mDownloadCallback
					.onDownloadProgress(view, newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReachedMaxAppCacheSize(long spaceNeeded,
			long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
		// Same doubling as the database quota: 3 MB needed becomes a 6 MB cache limit.
		quotaUpdater.updateQuota(spaceNeeded * 2);
	}

	@Override
	@Deprecated
	@SuppressLint("NewApi")
	public void onShowCustomView(View view, int requestedOrientation,
			CustomViewCallback callback) {
		// 不建议使用
		onShowCustomView(view, callback);
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// If a callback is still held, this request only hides: the held callback is told and
		// cleared, while customView and the layout are left as they are.
		if (customViewCallback != null) {
			customViewCallback.onCustomViewHidden();
			customViewCallback = null;
		} else {

			// Before Ice Cream Sandwich only a toast is shown and no state is stored, so a later
			// hide does nothing.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				Toast.makeText(
						webView.mActivity,
						"视频不能全屏", Toast.LENGTH_SHORT).show();
			} else {
				// The container is kept so onHideCustomView can re-add the web view; it must hold
				// the layout_webview_fullscreen frame, or fullscreen is null here.
				contentContainer = (ViewGroup) webView.getParent();
				FrameLayout fullscreen = (FrameLayout) contentContainer
						.findViewById(Id.layout_webview_fullscreen);
				fullscreen.setVisibility(View.VISIBLE);

				fullscreen.addView(view);

				webView.mActivity
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				// With the web view removed, the fullscreen frame is left as the visible content
				// until onHideCustomView restores it.
				contentContainer.removeView(webView);

				this.customView = view;
				this.customViewCallback = callback;
			}
		}

	}
}
