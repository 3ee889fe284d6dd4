/*
 * Fragment hosting an AssistantWebView with a progress bar, back and refresh buttons, and a
 * controller panel that slides away when the page scrolls down and returns when it scrolls up.
 * Scroll callbacks add up a signed offset; once it passes 20 pixels either way the panel animates,
 * unless a slide is running or a page loaded within the last two seconds. The panel's bounds and
 * both animations come from setControllerEnabled, which has to run after the panel is laid out. A
 * WebJsBridge registered as AssistantJS lets page script drive navigation through this fragment.
 */
package com.selvivel.assistant.common.webview;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.selvivel.assistant.Id;
import com.selvivel.assistant.Layout;
import com.selvivel.assistant.common.webview.callback.DownloadCallback;
import com.selvivel.assistant.common.webview.callback.ScrollCallback;

public class WebViewFragment extends Fragment implements View.OnClickListener, DownloadCallback, ScrollCallback {

	AssistantWebView webView;
	private ProgressBar progressBar;
	private RelativeLayout backwardButton;
	private RelativeLayout refreshButton;
	RelativeLayout controllerPanel;
	/**
	 * Panel bounds captured once in prepareAnimations; the animation listeners and restorePanel
	 * lay the panel out from them.
	 */
	int panelTop;
	int panelLeft;
	int panelRight;
	int panelBottom;
	/**
	 * True while a slide runs; set by hidePanel or showPanel, cleared by the animation listeners
	 * or restorePanel.
	 */
	boolean animating;
	private boolean initialized = false;
	private boolean panelShown;
	private Animation showAnimation;
	private Animation hideAnimation;
	/**
	 * Signed sum of recent scroll distance, reset to zero whenever the scroll direction flips.
	 */
	private int scrollOffset = 0;
	private Handler handler;
	private Runnable resetTask;
	/**
	 * Set on each page load and cleared two seconds later by resetTask; slides are blocked
	 * meanwhile.
	 */
	boolean pageLoading;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent; the returned view becomes the fragment's root.
		View viewContent = inflater.inflate(Layout.fragment_web_view, null);
		webView = new AssistantWebView(getActivity());
		RelativeLayout.LayoutParams webViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		((ViewGroup) viewContent).addView(webView, 0, webViewLayoutParams);
		this.progressBar = (ProgressBar) viewContent
				.findViewById(Id.progressbar_webview);
		webView.setDownloadCallback(this);
		webView.setScrollCallback(this);

		backwardButton = (RelativeLayout) viewContent
				.findViewById(Id.layout_webview_backward);
		backwardButton.setOnClickListener(this);

		refreshButton = (RelativeLayout) viewContent
				.findViewById(Id.layout_webview_refresh);
		refreshButton.setOnClickListener(this);

		controllerPanel = (RelativeLayout) viewContent
				.findViewById(Id.layout_webview_controller);

		// This handler is used only by the bridge; a separate one is kept for resetTask.
		Handler handler = new Handler();
		WebJsBridge bridge = new WebJsBridge(this.getActivity(), handler);
		bridge.setWebOperationListener(new FragmentOperationListener(this));
		webView.addJavascriptInterface(bridge, "AssistantJS");

		this.handler = new Handler();
		resetTask = new FragmentClearBusyTask(this);
		return viewContent;
	}

	private void prepareAnimations() {
		this.panelTop = controllerPanel.getTop();
		this.panelLeft = controllerPanel.getLeft();
		this.panelRight = controllerPanel.getRight();
		this.panelBottom = controllerPanel.getBottom();

		// For a panel laid out from 0 to 120, panelHeight is 120 and the hide animation moves it
		// up 120 pixels.
		int panelHeight = panelBottom - panelTop;

		hideAnimation = new TranslateAnimation(0, 0, 0, -panelHeight);
		hideAnimation.setDuration(200);
		// Fill-after keeps the panel drawn at its hidden spot until HideAnimationListener lays it
		// out there.
		hideAnimation.setFillAfter(true);
		hideAnimation.setFillEnabled(true);
		hideAnimation.setAnimationListener(new HideAnimationListener(this,
				panelHeight));

		// Starting from the hidden layout, moving down by panelHeight brings the panel back to its
		// saved place.
		showAnimation = new TranslateAnimation(0, 0, 0, panelHeight);
		showAnimation.setDuration(200);
		showAnimation.setAnimationListener(new ShowAnimationListener(this));
	}

	private void restorePanel() {
		// Before setControllerEnabled the bounds are unset, so nothing is restored.
		if (initialized) {
			controllerPanel.layout(panelLeft, panelTop, panelRight,
					panelBottom);
			animating = false;
			panelShown = true;
		}
	}

	private void updateBackButton() {
		backwardButton.setEnabled(webView.canGoBack());
	}

	private boolean canSlide() {
		return !pageLoading && !animating;
	}

	private void handleScrollOffset() {
		// The 20-pixel thresholds keep small scroll jitters from toggling the panel.
		if (scrollOffset > 20) {
			hidePanel();
		} else if (scrollOffset < -20) {
			showPanel();
		}
	}

	private void hidePanel() {
		if (canSlide() && panelShown) {
			animating = true;
			panelShown = false;
			controllerPanel.startAnimation(hideAnimation);
		}
	}

	private void showPanel() {
		if (canSlide() && !panelShown) {
			animating = true;
			panelShown = true;
			controllerPanel.startAnimation(showAnimation);
		}
	}

	public AssistantWebView getWebView() {
		return webView;
	}

	@Override
	public void onScrollDown(int px) {
		// A down scroll after an up scroll starts from zero, e.g. offset -15 then px 25 gives 25,
		// which hides the panel.
		scrollOffset = (scrollOffset < 0 ? 0 : scrollOffset) + px;
		handleScrollOffset();
	}

	@Override
	public void onDownloadProgress(View view, int progress) {
		progressBar.setProgress(progress);
		// The bar hides once progress reaches 100.
		progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onDownloadError(View view, int errorCode, String description,
			String failingUrl) {
		Log.i("common", "onDownloadError");

	}

	@Override
	public void onNewUrl(String url) {

	}

	@Override
	public void onDownloadFinished(View view, String url) {
		Log.i("common", "onDownloadFinished: " + url);
	}

	@Override
	public void onDownloadStart(View view, String url) {
		Log.i("common", "onStartDownload: " + url);
	}

	public void loadUrl(String url) {
		Log.i("common", "loadUrl: " + url);
		webView.loadUrl(url);
		// The back button is refreshed here and again in onPageLoaded.
		this.updateBackButton();
	}

	@Override
	public void onClick(View view) {
		if (Id.layout_webview_backward == view.getId()) {
			if (webView.canGoBack()) {
				webView.goBack();
			}

		} else if (Id.layout_webview_refresh == view.getId()) {
			webView.reload();
		}
	}

	public void setControllerEnabled(boolean enable) {
		// Only the first call captures bounds and builds the animations; enable is never read.
		if (!initialized) {
			this.prepareAnimations();
			this.panelShown = true;
			this.initialized = true;
		}
	}

	@Override
	public void onScrollUp(int px) {
		// Mirror of onScrollDown: a positive offset is reset to zero before px is added, and only
		// a sum below -20 shows the panel.
		scrollOffset = (scrollOffset > 0 ? 0 : scrollOffset) + px;
		handleScrollOffset();
	}

	@Override
	public void onPageLoaded(String url) {
		updateBackButton();
		restorePanel();

		// keep the panel from sliding for a short while after a page load
		pageLoading = true;
		// Removing the pending reset first restarts the two-second window when loads come close
		// together.
		handler.removeCallbacks(resetTask);
		handler.postDelayed(resetTask, 2000);
	}

	public boolean goBack() {
		boolean result = false;
		// Returns false when there is no history, so the caller can tell whether a step back was
		// taken.
		if (webView.canGoBack()) {
			webView.goBack();
			result = true;
		}
		return result;
	}
}
