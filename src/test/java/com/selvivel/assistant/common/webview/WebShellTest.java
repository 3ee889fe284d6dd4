package com.selvivel.assistant.common.webview;

import static android.content.pm.ActivityInfo.*;
import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import com.selvivel.assistant.Id;
import com.selvivel.assistant.Strings;
import com.selvivel.assistant.common.AppConfig;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebShellTest {
	static final String U = "http://127.0.0.1/p";
	ActivityController<WebViewActivity> c;
	WebViewActivity a;
	WebViewFragment f;
	AssistantWebView w;
	ShadowWebView s;

	@Before
	public void open() {
		c = Robolectric.buildActivity(WebViewActivity.class,
				WebViewActivity.createIntent(RuntimeEnvironment.getApplication(), U + 0, 7)).setup();
		a = c.get();
		f = (WebViewFragment) a.getSupportFragmentManager().findFragmentById(Id.fragment_main_webview);
		w = f.webView;
		s = shadowOf(w);
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	void link(String url) {
		s.getWebViewClient().shouldOverrideUrlLoading(w, url);
	}

	String url() {
		return s.getLastLoadedUrl();
	}

	@Test
	public void shellLoadsIntentUrlFollowsLinkBackAndRefreshes() {
		View back = a.findViewById(Id.layout_webview_backward);
		assertEquals(U + 0, url());
		assertFalse(back.isEnabled());
		link(U + 1);
		assertEquals(U + 1, url());
		assertTrue(back.isEnabled());
		back.performClick();
		assertEquals(U + 0, url());
		assertFalse(back.isEnabled());
		a.findViewById(Id.layout_webview_refresh).performClick();
		assertEquals(1, s.getReloadInvocations());
	}

	@Test
	public void backReturnsThroughLinksInOrderAndNewLinkDropsForwardList() {
		link(U + 1);
		link(U + 2);
		a.onBackPressed();
		assertEquals(U + 1, url());
		w.goForward();
		assertEquals(U + 2, url());
		a.onBackPressed();
		link(U + 3);
		assertFalse(w.canGoForward());
		a.onBackPressed();
		assertEquals(U + 1, url());
		a.onBackPressed();
		assertEquals(U + 0, url());
		assertNull(ShadowToast.getLatestToast());
	}

	void viewed(String url) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(url, i.getDataString());
	}

	@Test
	public void apkAndStoreLinksAndDownloadsLeaveThroughActionView() {
		for (String u : new String[] {"http://app.vendor.example/app_quanquan",
				"http://m.vendor.example/zn/apk_download.html", U + ".apk"}) {
			link(u);
			viewed(u);
		}
		s.getDownloadListener().onDownloadStart(U + ".zip", "", "", "application/zip", 9);
		viewed(U + ".zip");
		assertEquals(U + 0, url());
		assertFalse(w.canGoBack());
	}

	@Test
	public void backTwiceWithinTwoSecondsCloses() {
		a.onBackPressed();
		assertEquals(a.getString(Strings.main_exit_confirm) + AppConfig.appName, ShadowToast.getTextOfLatestToast());
		idle(2000);
		a.onBackPressed();
		assertFalse(a.isFinishing());
		// No idling here: loopj's retries elsewhere may move Robolectric's clock while the looper runs.
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void progressBarHidesAt100() {
		ProgressBar p = a.findViewById(Id.progressbar_webview);
		w.getChromeClient().onProgressChanged(w, 40);
		assertEquals(VISIBLE, p.getVisibility());
		assertEquals(40, p.getProgress());
		w.getChromeClient().onProgressChanged(w, 100);
		assertEquals(GONE, p.getVisibility());
	}

	void scroll(int from, int to) {
		w.onScrollChanged(0, to, 0, from);
	}

	@Test
	public void slowScrollDownHidesPanelAboveAndScrollUpShowsIt() {
		idle(2000);
		c.windowFocusChanged(true);
		View p = f.controllerPanel;
		int h = p.getHeight();
		scroll(0, 10);
		scroll(10, 20);
		idle(300);
		assertEquals(0, p.getTop());
		scroll(20, 30);
		idle(300);
		assertEquals(-h, p.getTop());
		assertEquals(0, p.getBottom());
		scroll(30, 20);
		scroll(20, 10);
		scroll(10, 0);
		idle(300);
		assertEquals(0, p.getTop());
		assertEquals(h, p.getBottom());
	}

	@Test
	public void fullScreenViewShowsInItsLayoutAndBackLeavesItFirst() {
		View video = new View(a);
		boolean[] hidden = {false};
		w.getChromeClient().onShowCustomView(video, () -> hidden[0] = true);
		ViewGroup full = a.findViewById(Id.layout_webview_fullscreen);
		assertEquals(VISIBLE, full.getVisibility());
		assertSame(full, video.getParent());
		assertNull(w.getParent());
		assertEquals(SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		a.onBackPressed();
		assertTrue(hidden[0]);
		assertEquals(GONE, full.getVisibility());
		assertSame(full.getParent(), w.getParent());
		assertEquals(SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void geolocationAllowAndDenyReachCallback() {
		List<String> got = new ArrayList<>();
		for (int b : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
			w.getChromeClient().onGeolocationPermissionsShowPrompt("http://o", (o, allow, keep) -> got.add(o + allow));
			ShadowAlertDialog.getLatestAlertDialog().getButton(b).performClick();
			idle(0);
		}
		// Built as a layout builds it: the activity comes in as a plain Context.
		new AssistantWebView(a, null).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://l", (o, allow, keep) -> got.add(o + allow));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(Arrays.asList("http://otrue", "http://ofalse", "http://ltrue"), got);
	}

	@Test
	public void pickedFileReachesPageThroughOnActivityResult() {
		List<Uri> got = new ArrayList<>();
		Uri u = Uri.parse("content://f/1");
		for (int r : new int[] {Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
			w.getChromeClient().openFileChooser(got::add, "image/*", "");
			ShadowActivity.IntentForResult i = shadowOf(a).getNextStartedActivityForResult();
			assertEquals(2014, i.requestCode);
			assertEquals(Intent.ACTION_CHOOSER, i.intent.getAction());
			shadowOf(a).receiveResult(i.intent, r, new Intent().setData(u));
		}
		assertEquals(Arrays.asList(u, null), got);
	}

	@Test
	public void menuExitCloses() {
		RoboMenu m = new RoboMenu(a);
		a.onCreateOptionsMenu(m);
		a.onOptionsItemSelected(m.findItem(Id.menu_cancel));
		assertFalse(a.isFinishing());
		a.onOptionsItemSelected(m.findItem(Id.menu_exit));
		assertTrue(a.isFinishing());
	}
}
