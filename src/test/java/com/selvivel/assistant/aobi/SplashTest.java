package com.selvivel.assistant.aobi;

import static com.selvivel.assistant.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import co.valmetro.cache.disk.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivel.assistant.Id;
import com.selvivel.assistant.TestSupport;
import com.selvivel.assistant.common.MetaDataUtil;
import com.selvivel.assistant.common.net.NetApi;
import com.selvivel.assistant.common.webview.WebViewActivity;
import gateway.GatewayStub;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	final Bitmap served = BitmapFactory.decodeFile("stubs/gateway/files/welcome.png");

	static Bitmap shown(ImageView v) {
		// Null when the view holds no bitmap drawable, so a sameAs comparison then returns false
		// instead of throwing.
		return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap() : null;
	}

	// The flavour's own splash image is what the view shows.
	static boolean showsOwn(AobiWelcomeActivity a) {
		return ((BitmapDrawable) a.getDrawable(R.drawable.welcome)).getBitmap().sameAs(shown(a.findViewById(Id.iv_welcome_background)));
	}

	static ActivityController<AobiWelcomeActivity> create() {
		return Robolectric.buildActivity(AobiWelcomeActivity.class).create();
	}

	// Runs a created splash until it shows the served image and closes; answers the intent it started.
	Intent run(ActivityController<AobiWelcomeActivity> c) throws Exception {
		AobiWelcomeActivity a = c.start().resume().visible().get();
		ImageView v = a.findViewById(Id.iv_welcome_background);
		// Waits for both conditions: the splash has finished and the served image is on screen.
		// The 2 s delay runs on Robolectric's looper clock.
		waitFor(() -> a.isFinishing() && served.sameAs(shown(v)));
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void splashShowsServedImageThenOpensShellOnHomePage() throws Exception {
		((DiskCache<String, String>) NetApi.getDiskCache()).remove("net_cache_welcome_image");
		TestSupport.gateway();
		ActivityController<AobiWelcomeActivity> c = create();
		// Right after create, before any answer, the view holds the flavour's image.
		assertTrue(showsOwn(c.get()));
		Intent next = run(c);
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		WebViewActivity shell = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
		// The shell's web view loaded the HomePage from the manifest.
		assertEquals(MetaDataUtil.getString("HomePage"), shadowOf(TestSupport.webView(shell)).getLastLoadedUrl());
	}

	@Test
	public void gatewayStoppedSecondStartShowsDiskCachedImage() throws Exception {
		TestSupport.gateway();
		run(create());
		GatewayStub.stop();
		// With the gateway down and ImageLoader's memory cleared, the served image can only come
		// from the disk caches of NetApi's answer and ImageLoader's file.
		ImageLoader.getInstance().clearMemoryCache();
		ActivityController<AobiWelcomeActivity> c = create();
		assertTrue(showsOwn(c.get())); // while the cached image loads
		// run returns only once the served image is shown, so a non-null intent means the cached
		// path worked.
		assertNotNull(run(c));
	}

	@Test
	public void unfetchableImageLeavesOwnImageUntilShellOpens() throws Exception {
		((DiskCache<String, String>) NetApi.getDiskCache()).remove("net_cache_welcome_image");
		File data = tmp.newFile("data.json");
		Files.write(data.toPath(), "{\"welcomeImage\":\"missing.png\",\"messages\":[]}".getBytes());
		TestSupport.gateway(data);
		AobiWelcomeActivity a = create().start().resume().visible().get();
		// Waits for the splash to finish and for an ImageLoader log line naming missing.png, which
		// shows the load was attempted.
		waitFor(() -> a.isFinishing() && ShadowLog.getLogsForTag("ImageLoader").stream().anyMatch(l -> l.msg.contains("missing.png")));
		// One more idle lets any pending display work run before the check that the flavour's
		// image is still shown.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(showsOwn(a));
	}
}
