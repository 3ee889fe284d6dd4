/*
 * Object exposed to page JavaScript that answers user agent and version queries directly.
 * Navigation, reload and share requests are posted to the handler's thread as small Runnables.
 * Navigation calls are dropped unless a WebOperationListener was set through
 * setWebOperationListener. setShare stores content that a later share call shows. Version strings
 * are read from the package manager on first use and then cached.
 */
package com.selvivel.assistant.common.webview;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.selvivel.assistant.common.Core;
import com.selvivel.assistant.common.net.UserAgent;
import com.selvivel.assistant.common.share.ShareInfo;

public class WebJsBridge {

	FragmentActivity activity;
	Context context;
	Handler handler;
	WebOperationListener listener;
	private String versionName;
	private String versionCode;
	ShareInfo shareContent = new ShareInfo();
	
	
	public WebJsBridge(FragmentActivity activity, Handler handler) {
		this.activity = activity;
		// The window's context is kept for the share dialog.
		this.context = activity.getWindow().getContext();
		this.handler = handler;
	}
	
	private void loadPackageInfo() {
		Context context = Core.getInstance();
		PackageManager pm = context.getPackageManager();
		// The int versionCode becomes a string, e.g. 42 becomes "42"; if the lookup fails both
		// fields stay null and the next getter call retries.
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			this.versionCode = pi.versionCode + "";
			this.versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	private void postToHandler(Runnable runnable) {
		// JavaScript interface methods run off the main thread, so UI work goes through the
		// handler, which the fragment creates on the thread that builds its view.
		this.handler.post(runnable);
	}
	
	@JavascriptInterface
	public String getUserAgent() {
		return UserAgent.getUserAgent();
	}
	
	@JavascriptInterface
	public String getVersionCode() {
		if (TextUtils.isEmpty(this.versionCode)) {
			this.loadPackageInfo();
		}
		return this.versionCode;
	}
	
	@JavascriptInterface
	public String getVersionName() {
		if (TextUtils.isEmpty(this.versionName)) {
			this.loadPackageInfo();
		}
		return this.versionName;
	}
	
	@JavascriptInterface
	public void goback() {
		if (listener != null) {
			// The listener is checked for null now, but the runnable reads it again when it runs.
			postToHandler(new GoBackRunnable(this));
		}
	}

	@JavascriptInterface
	public void loadUrl(String url) {
		if (listener != null) {
			this.postToHandler(new LoadUrlRunnable(this, url));
		}
	}

	@JavascriptInterface
	public void loadUrl(String url, boolean newActivity) {
		// newActivity is ignored; this behaves exactly like the one-argument loadUrl.
		this.loadUrl(url);
	}

	@JavascriptInterface
	public void reload() {
		Log.e("", "准备reload中...");
		if (listener != null) {
			this.postToHandler(new ReloadRunnable(this));
		}
	}

	@JavascriptInterface
	public void setScreenLandPortrait() {
		// Any exception from the orientation change is swallowed, so nothing propagates back to
		// the page script.
		try {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (Exception e) {
		}
	}

	@JavascriptInterface
	public void setScreenLandScape() {
		try {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} catch (Exception e) {
		}
	}
	
	@JavascriptInterface
	public void setShare(String title, String content, String shareUrl, String linkUrl) {
		Log.i("common", String.format("title: %s,  content: %s, link: %s, path: %s", title, content, shareUrl, linkUrl));
		// Replaces the whole share object; the next share() call shows these four values.
		this.shareContent = new ShareInfo(title, content, shareUrl, linkUrl);
	}

	public void setWebOperationListener(WebOperationListener listener) {
		this.listener = listener;
	}

	@JavascriptInterface
	public void share() {
		// Unlike the navigation calls, sharing does not need a listener.
		this.postToHandler(new ShareRunnable(this));
	}
}
