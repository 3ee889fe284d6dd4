/*
 * Robolectric tests of the message poll. gateway() writes a messages JSON file and points the stub
 * gateway at it. The app's poll then posts one notification per message, keyed by the message id,
 * whose tap opens WebViewActivity with the message URL. nextPoll advances the main looper by 30
 * minutes to run the next scheduled poll. The poll window is judged against the wall clock, so the
 * tests compute publish times from System.currentTimeMillis.
 */
package com.selvivel.assistant.common.msg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.selvivel.assistant.TestSupport;
import com.selvivel.assistant.aobi.R;
import com.selvivel.assistant.common.notification.NotificationHelper;
import com.selvivel.assistant.common.webview.WebViewActivity;

import gateway.GatewayStub;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MessageSchedulerTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	Application app = RuntimeEnvironment.getApplication();
	NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	File data;

	// The app's poll window follows the wall clock (System.currentTimeMillis in app code).
	static String msg(int id, String url, long time) {
		// Builds one message with single quotes, which gateway() turns into double quotes. %1$d
		// reuses the id for title "T5" and desc "D5". The url field is left out when url is null,
		// and publishTime is formatted in local time to whole seconds.
		return String.format("{'id':%d,'title':'T%1$d','desc':'D%1$d',%s'publishTime':'%s'}", id,
				url == null ? "" : "'url':'" + url + "',", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)));
	}

	void gateway(String... messages) throws Exception {
		data = new File(tmp.getRoot(), "data.json");
		// Any apostrophe inside message text would also become a double quote, so the test strings
		// avoid them.
		Files.write(data.toPath(), ("{'messages':[" + String.join(",", messages) + "]}").replace('\'', '"').getBytes("UTF-8"));
		TestSupport.gateway(data);
	}

	Notification n(int id) {
		return shadowOf(nm).getNotification(id);
	}

	void nextPoll() {
		// idleFor runs the main-looper tasks due within the next 30 minutes of shadow time, which
		// brings on the next poll.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
	}

	@Test
	public void startupPollNotifiesEachMessageOpeningItsUrl() throws Exception {
		// An hour-old publish time falls inside the window of the first poll after startup.
		long hour = System.currentTimeMillis() - 3600000;
		gateway(msg(5, "http://127.0.0.1/5", hour), msg(6, "http://127.0.0.1/6", hour), msg(7, null, hour));
		TestSupport.waitFor(() -> n(7) != null);
		for (int id = 5; id <= 7; id++) {
			assertEquals("T" + id, shadowOf(n(id)).getContentTitle());
			assertEquals("D" + id, shadowOf(n(id)).getContentText());
			assertEquals(R.drawable.ic_launcher, n(id).icon);
		}
		for (int id = 5; id <= 6; id++) {
			n(id).contentIntent.send();
			Intent i = shadowOf(app).getNextStartedActivity();
			assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
			assertEquals("http://127.0.0.1/" + id, i.getStringExtra("loadUrl"));
		}
		// A message with no url gets the default pending intent rather than one opening
		// WebViewActivity.
		assertEquals(NotificationHelper.createDefaultPendingIntent(), n(7).contentIntent);
	}

	@Test
	public void windowMovesOnlyAfterASuccessfulPoll() throws Exception {
		// Rounds up to a whole second at least one second ahead, to match publishTime's one-second
		// resolution. For example, now=10,500 ms gives s=12,000. Message 2 is therefore in the
		// future at the first poll and is not shown.
		long s = (System.currentTimeMillis() / 1000 + 2) * 1000;
		gateway(msg(1, null, s - 3600000), msg(2, null, s));
		TestSupport.waitFor(() -> n(1) != null);
		assertNull(n(2));
		nm.cancelAll();
		GatewayStub.stop();
		// Waits until message 2's publish time has passed on the wall clock before the next poll
		// runs.
		while (System.currentTimeMillis() <= s) {
			Thread.sleep(20);
		}
		nextPoll();
		// With the gateway stopped, this poll cannot reach it. The test waits until two log_net
		// entries contain "Happy" before restarting the gateway with the same data file.
		TestSupport.waitFor(() -> ShadowLog.getLogsForTag("log_net").stream().filter(l -> l.msg.contains("Happy")).count() == 2);
		TestSupport.gateway(data);
		nextPoll();
		TestSupport.waitFor(() -> n(2) != null);
		// After the restart only message 2 is notified and message 1 is not repeated.
		assertNull(n(1));
	}
}
