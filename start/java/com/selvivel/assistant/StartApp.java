package com.selvivel.assistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.selvivel.assistant.aobi.AobiWelcomeActivity;
import com.selvivel.assistant.common.webview.WebViewActivity;

import gateway.GatewayStub;

import java.util.concurrent.Callable;

import static com.selvivel.assistant.TestSupport.waitFor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

/**
 * Starts the app as a person would: the gateway stand-in on this machine, then the launcher under Robolectric (the app's host
 * here), printing what each screen shows. Run by the README's start command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		System.out.println("[start] gateway stand-in listening on http://127.0.0.1:" + TestSupport.gateway());

		ActivityController<AobiWelcomeActivity> controller = Robolectric.buildActivity(AobiWelcomeActivity.class).create();
		final Activity splash = controller.get();
		final ImageView image = (ImageView) splash.findViewById(Id.iv_welcome_background);
		final Drawable first = image.getDrawable();
		System.out.println("[splash] " + describe(splash, first));
		controller.start().resume().visible();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !describe(splash, image.getDrawable()).equals(describe(splash, first)) || splash.isFinishing();
			}
		});
		System.out.println("[splash] " + describe(splash, image.getDrawable()));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return splash.isFinishing();
			}
		});
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("[splash] closed; opens " + next.getComponent().getShortClassName());

		WebViewActivity shell = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
		WebView web = TestSupport.webView(shell);
		System.out.println("[web shell] page URL loaded: " + shadowOf(web).getLastLoadedUrl());
		report(shell, Id.layout_webview_backward, "back button");
		report(shell, Id.layout_webview_refresh, "refresh button");
		report(shell, Id.progressbar_webview, "progress bar");
		report(shell, Id.layout_webview_controller, "controller panel");
		RoboMenu menu = new RoboMenu(shell);
		shell.onCreateOptionsMenu(menu);
		System.out.println("[web shell] options menu: " + menu.getItem(0).getTitle() + ", " + menu.getItem(1).getTitle());
		GatewayStub.stop();
	}

	private static void report(Activity activity, int id, String name) {
		View v = activity.findViewById(id);
		System.out.println("[web shell] " + name + ": " + (v.getVisibility() == View.VISIBLE ? "visible" : "hidden")
				+ (v.isEnabled() ? ", enabled" : ", disabled"));
	}

	private static String describe(Activity activity, Drawable d) {
		Drawable welcome = activity.getResources().getDrawable(com.selvivel.assistant.aobi.R.drawable.welcome);
		if (!(d instanceof BitmapDrawable)) {
			return "shows nothing";
		}
		android.graphics.Bitmap b = ((BitmapDrawable) d).getBitmap();
		return (b.sameAs(((BitmapDrawable) welcome).getBitmap()) ? "shows the flavour's splash image (welcome)"
				: "shows the gateway's welcome image") + ", " + b.getWidth() + "x" + b.getHeight()
				+ String.format(", colour #%06x", b.getPixel(0, 0) & 0xffffff);
	}
}
