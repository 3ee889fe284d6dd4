package com.selvivel.assistant.aobi;

import static com.selvivel.assistant.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import co.valmetro.cache.disk.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivel.assistant.Id;
import com.selvivel.assistant.TestSupport;
import com.selvivel.assistant.common.MetaDataUtil;
import com.selvivel.assistant.common.net.NetApi;
import com.selvivel.assistant.common.webview.WebViewActivity;
import gateway.GatewayStub;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	final Bitmap served = BitmapFactory.decodeFile("stubs/gateway/files/welcome.png");

	static Bitmap shown(ImageView v) {
		return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap() : null;
	}

	static ActivityController<AobiWelcomeActivity> create() {
		return Robolectric.buildActivity(AobiWelcomeActivity.class).create();
	}

	// Runs a created splash until it shows the served image and closes; answers the intent it started.
	Intent run(ActivityController<AobiWelcomeActivity> c) throws Exception {
		AobiWelcomeActivity a = c.start().resume().visible().get();
		ImageView v = a.findViewById(Id.iv_welcome_background);
		waitFor(() -> a.isFinishing() && served.sameAs(shown(v)));
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void splashShowsServedImageThenOpensShellOnHomePage() throws Exception {
		((DiskCache<String, String>) NetApi.getDiskCache()).remove("net_cache_welcome_image");
		TestSupport.gateway();
		ActivityController<AobiWelcomeActivity> c = create();
		Bitmap own = ((BitmapDrawable) c.get().getDrawable(R.drawable.welcome)).getBitmap();
		assertTrue(own.sameAs(shown(c.get().findViewById(Id.iv_welcome_background))));
		Intent next = run(c);
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		WebViewActivity shell = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
		assertEquals(MetaDataUtil.getString("HomePage"), shadowOf(TestSupport.webView(shell)).getLastLoadedUrl());
	}

	@Test
	public void gatewayStoppedSecondStartShowsDiskCachedImage() throws Exception {
		TestSupport.gateway();
		run(create());
		GatewayStub.stop();
		ImageLoader.getInstance().clearMemoryCache();
		assertNotNull(run(create()));
	}
}
