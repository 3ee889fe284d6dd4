package com.selvivel.assistant.common.webview;

import static android.content.pm.ActivityInfo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.selvivel.assistant.TestSupport;
import com.selvivel.assistant.common.AppConfig;
import com.selvivel.assistant.common.share.ShareDialog;
import com.selvivel.assistant.common.share.core.IShareable;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebJsBridgeTest {
	static final String U = "http://127.0.0.1/p";

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static IShareable shared() throws Exception {
		idle();
		assertTrue(ShareDialog.INSTANCE.isShowing());
		Field f = ShareDialog.class.getDeclaredField("shareable");
		f.setAccessible(true);
		return (IShareable) f.get(ShareDialog.INSTANCE);
	}

	@Test
	public void pageCallsReachViewActivityAndShareDialog() throws Exception {
		WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class,
				WebViewActivity.createIntent(RuntimeEnvironment.getApplication(), U + 0, 7)).setup().get();
		AssistantWebView w = TestSupport.webView(a);
		ShadowWebView s = shadowOf(w);
		WebJsBridge js = (WebJsBridge) s.getJavascriptInterface("AssistantJS");
		assertTrue(js.getUserAgent(), js.getUserAgent().matches("Aobi_Android_[^_]+_1_1\\.0_local(_[^_]+){3}"));
		assertEquals("1", js.getVersionCode());
		assertEquals("1.0", js.getVersionName());
		s.getWebViewClient().shouldOverrideUrlLoading(w, U + 1);
		js.goback();
		idle();
		assertEquals(U + 0, s.getLastLoadedUrl());
		js.loadUrl(U + 2);
		js.reload();
		idle();
		assertEquals(U + 2, s.getLastLoadedUrl());
		assertEquals(1, s.getReloadInvocations());
		js.setScreenLandScape();
		assertEquals(SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		js.setScreenLandPortrait();
		assertEquals(SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		ShareDialog.INSTANCE = null;
		js.share();
		assertEquals(AppConfig.homePage, shared().getLink());
		js.setShare("T", "C", "http://127.0.0.1/s", "");
		js.share();
		IShareable i = shared();
		assertEquals("C", i.getContent());
		assertEquals("http://127.0.0.1/s", i.getLink());
	}
}
