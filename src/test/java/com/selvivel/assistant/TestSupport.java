package com.selvivel.assistant;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selvivel.assistant.common.MetaDataUtil;
import com.selvivel.assistant.common.webview.AssistantWebView;
import com.selvivel.assistant.common.webview.WebViewActivity;
import com.selvivel.assistant.common.webview.WebViewFragment;

import gateway.GatewayStub;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/** Shared by the tests and the start launcher: the gateway stand-in, the shell's web view and waiting on the main looper. */
public final class TestSupport {

	/** (Re)starts the gateway stand-in on this machine, on the manifest's UserAgentPort, with the given data file. */
	public static int gateway(File data) {
		GatewayStub.stop();
		// The port is 80 when the manifest has no UserAgentPort.
		return GatewayStub.start(MetaDataUtil.getInt("UserAgentPort", 80), data);
	}

	public static int gateway() {
		return gateway(new File("stubs/gateway/data.json"));
	}

	/** The web view that the shell's fragment holds. */
	public static AssistantWebView webView(WebViewActivity shell) {
		return ((WebViewFragment) shell.getSupportFragmentManager().findFragmentById(Id.fragment_main_webview)).getWebView();
	}

	/** Runs the main looper (where loopj and the SDK stand-ins deliver) until done, failing after some 15 s. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		// Counted, not timed: Robolectric's clock moves with the looper, not with the wall.
		for (int tries = 0; !done.call(); tries++) {
			// 3000 tries with 5 ms sleeps come to about 15 s of wall time.
			assertTrue("timed out", tries < 3000);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// The real sleep gives background threads time to post their results back to the
			// looper.
			Thread.sleep(5);
		}
	}
}
