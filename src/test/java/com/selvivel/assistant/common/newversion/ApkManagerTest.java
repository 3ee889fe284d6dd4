/*
 * Robolectric tests of the update check. gateway() serves a version whose maxVersionCode is the
 * installed code plus `above`, with news lines and a force flag. The tests drive the update
 * dialog's buttons and follow the APK download through its progress notification to the install
 * intent. They also check that progress updates are throttled to one per second. dialog() waits
 * for a given count of shown dialogs, and progress() renders notification 102 to read its text and
 * bar.
 */
package com.selvivel.assistant.common.newversion;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvivel.assistant.Id;
import com.selvivel.assistant.TestSupport;
import com.selvivel.assistant.common.notification.NotificationHelper;
import com.selvivel.assistant.common.webview.WebViewActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApkManagerTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	Application app = RuntimeEnvironment.getApplication();
	NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	void gateway(int above, boolean force) throws Exception {
		// above=1 offers an update, and above=0 serves the installed version itself.
		int code = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode + above;
		File f = new File(tmp.getRoot(), "data.json");
		Files.write(f.toPath(), String.format("{'messages':[],'version':{'apk':'aobi.apk','maxVersionCode':%d,"
				+ "'maxVersionName':'9','forceUpdate':%b,'news':['a','b']}}", code, force).replace('\'', '"').getBytes());
		TestSupport.gateway(f);
	}

	Dialog dialog(int shown) throws Exception {
		// ShadowDialog keeps every dialog shown in the test, so callers pass the running total
		// they expect.
		TestSupport.waitFor(() -> ShadowDialog.getShownDialogs().size() == shown);
		return ShadowDialog.getLatestDialog();
	}

	Activity check() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ApkManager.checkNewVersion(a);
		return a;
	}

	void progress(String text, int progress) {
		// The progress notification is read under id 102, whichever id was passed to
		// showProgressNotification.
		View v = shadowOf(nm).getNotification(102).contentView.apply(app, null);
		assertEquals(text, ((TextView) v.findViewById(Id.notification_progress_text_view)).getText().toString());
		ProgressBar bar = v.findViewById(Id.notification_progress_bar);
		assertEquals(progress, bar.getProgress());
		assertEquals(100, bar.getMax());
	}

	@Test
	public void resumeOffersNewVersionThenDownloadsAndInstallsIt() throws Exception {
		gateway(1, false);
		File apk = new File("stubs/gateway/files/aobi.apk");
		// Putting the APK in a files folder lets the gateway serve it for download.
		Files.copy(apk.toPath(), tmp.newFolder("files").toPath().resolve("aobi.apk"));
		// Starting WebViewActivity is enough to bring up the update dialog.
		Robolectric.buildActivity(WebViewActivity.class).setup();
		Dialog d = dialog(1);
		// The news array is shown joined by newlines.
		assertEquals("a\nb", ((TextView) d.findViewById(Id.tv_newversion_content)).getText().toString());
		d.findViewById(Id.tv_updatenow).performClick();
		assertFalse(d.isShowing());
		TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("application/vnd.android.package-archive", i.getType());
		// The install intent points at a file holding the same bytes as the served APK. The
		// progress notification is gone by then.
		assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(Paths.get(i.getData().getPath())));
		assertNull(shadowOf(nm).getNotification(102));
	}

	@Test
	public void failedDownloadToastsAndTakesAwayItsNotification() throws Exception {
		gateway(1, false); // no files folder: the APK answers 404
		check();
		dialog(1).findViewById(Id.tv_updatenow).performClick();
		TestSupport.waitFor(() -> "下载失败,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(nm).getNotification(102));
	}

	@Test
	public void noDialogUnlessVersionIsHigher() throws Exception {
		gateway(0, false);
		check();
		TestSupport.waitFor(() -> ShadowLog.getLogsForTag("log_net").stream().anyMatch(l -> l.msg.contains("maxVersionCode")));
		// Runs pending main-looper work so a late dialog post would have shown before the
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void laterClosesDialogAndOnlyAForcedUpdateClosesTheApp() throws Exception {
		// Both runs accumulate in ShadowDialog, so the nth run waits for n dialogs. A forced
		// update is not cancelable, and "later" then finishes the activity.
		for (int n = 1; n <= 2; n++) {
			boolean force = n == 2;
			gateway(1, force);
			Activity a = check();
			Dialog d = dialog(n);
			assertEquals(!force, shadowOf(d).isCancelable());
			d.findViewById(Id.tv_updatelater).performClick();
			assertFalse(d.isShowing());
			assertEquals(force, a.isFinishing());
		}
	}

	@Test
	public void progressShowsAtMostOnceASecondButAlwaysTheEnd() throws Exception {
		Thread.sleep(1001); // the throttle reads the wall clock and lives on across tests
		for (int p : new int[] {1, 2, 100}) {
			NotificationHelper.showProgressNotification(1, "t", p + "%", p, 100, null);
		}
		progress("100%", 100);
		nm.cancelAll();
		// A 3% update within a second of the previous one is dropped, so nothing is posted after
		// cancelAll.
		NotificationHelper.showProgressNotification(1, "t", "3%", 3, 100, null);
		assertNull(shadowOf(nm).getNotification(102));
		Thread.sleep(1001);
		NotificationHelper.showProgressNotification(1, "t", "4%", 4, 100, null);
		progress("4%", 4);
	}
}
