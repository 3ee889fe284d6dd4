/*
 * Shared helpers and tests for the sharers other than the dialog. rec makes a shareable that
 * appends each outcome to a log. until waits for that log to reach the expected length and then
 * compares it exactly. install registers a package with a chosen versionCode. Other tests use
 * these helpers too. The tests cover the copy, SMS, Tencent Weibo, Weibo web and Weibo app
 * targets, the image paths a shareable keeps or saves, and the checks that run before
 * authorisation.
 */
package com.selvivel.assistant.common.share;

import static com.selvivel.assistant.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.selvivel.assistant.common.Core;
import com.selvivel.assistant.common.share.copy.CopySharer;
import com.selvivel.assistant.common.share.core.ShareError;
import com.selvivel.assistant.common.share.core.Sharer;
import com.selvivel.assistant.common.share.qqconnect.TencentWeiboSharer;
import com.selvivel.assistant.common.share.sms.SmsSharer;
import com.selvivel.assistant.common.share.weibo.*;
import com.sina.weibo.sdk.api.a.e;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTargetsTest {
	/** A shareable that writes "ok;" or "code:message;" to log. */
	public static CommonShareable rec(StringBuilder log, String text, String image) {
		CommonShareable s = new CommonShareable(text, image) {
			public void onShareSuccess(Sharer sharer) {
				log.append("ok;");
			}

			public void onShareFailure(Sharer sharer, ShareError error) {
				log.append(error.code + ":" + error.message + ";");
			}
		};
		s.setLink("http://l");
		return s;
	}

	public static void until(StringBuilder log, String s) throws Exception {
		// Waiting only on length means a wrong log of the right length fails the assertEquals
		// instead of hanging.
		waitFor(() -> log.length() >= s.length());
		assertEquals(s, log.toString());
	}

	public static void install(Activity a, String pkg, int version) {
		PackageInfo p = new PackageInfo();
		p.packageName = pkg;
		p.versionCode = version;
		shadowOf(a.getPackageManager()).installPackage(p);
	}

	@Test
	public void otherTargetsShareAndReport() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		StringBuilder log = new StringBuilder();
		CommonShareable s = rec(log, "hi", null);
		new CopySharer(a).shareWithAuth(s);
		assertEquals("hihttp://l", a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
		new SmsSharer(a).shareWithAuth(s);
		Intent sms = shadowOf(a).getNextStartedActivity();
		// The data string is "smsto:" with no recipient, and the body is the text plus the link.
		assertEquals("smsto: hihttp://l", sms.getDataString() + " " + sms.getStringExtra("sms_body"));
		assertEquals("ok;ok;", log.toString());
		TencentWeiboSharer tw = new TencentWeiboSharer(a);
		tw.shareWithAuth(s);
		until(log, "ok;ok;ok;");
		assertTrue(tw.isAuthorized());
		new WeiboOpenAPISharer(a).shareWithAuth(s);
		// The authorisation activity is built from the intent the sharer just started. Finishing
		// it stores a token and reports success.
		Activity auth = Robolectric.buildActivity(WeiboAuthActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		until(log, "ok;ok;ok;ok;");
		assertTrue(auth.isFinishing() && WeiboTokenStore.readToken(a).a());
		install(a, "com.sina.weibo", 1);
		long t0 = System.currentTimeMillis();
		new WeiboSharer(a).shareWithAuth(s);
		// Answers every millisecond the share could have stamped as its transaction. EXTRA_CODE 1
		// is reported as -4 with a cancel message.
		for (long t = t0, t1 = System.currentTimeMillis(); t <= t1; t++)
			Robolectric.buildActivity(WeiboShareResponseActivity.class, new Intent().putExtra(e.EXTRA_TRANSACTION, "" + t).putExtra(e.EXTRA_CODE, 1)).create();
		assertEquals("ok;ok;ok;ok;-4:取消分享;", log.toString());
	}

	@Test
	public void imagesAreKeptOrSavedIntoShareFolder() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		CommonShareable local = new CommonShareable("c", "/sd/a.png");
		// A local path is kept as given, and an empty path gives a null list.
		assertEquals(Arrays.asList("/sd/a.png"), local.getImagePaths());
		assertNull(new CommonShareable("c", "").getImagePaths());
		Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		new CommonShareable("c", b);
		Thread.sleep(2);
		CommonShareable s = new CommonShareable("d", b);
		File dir = new File(ShareFiles.getShareDirPath(), "share_tmp");
		// Two bitmap shareables made 2 ms apart leave one file in share_tmp, and it is the second
		// one's image path. No toast is shown for these saves.
		assertEquals(1, dir.list().length);
		assertEquals(Arrays.asList(dir.listFiles()[0].getPath()), s.getImagePaths());
		assertNull(ShadowToast.getTextOfLatestToast());
		assertFalse(ShareFiles.saveImage(Core.getInstance(), null, "x.jpg", null));
		// A name with a subfolder is saved under the share folder, and the toast confirms it.
		assertTrue(ShareFiles.saveImage(Core.getInstance(), b, "n/x.jpg", null));
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		byte[] jpg = Files.readAllBytes(new File(ShareFiles.getShareDirPath(), "n/x.jpg").toPath());
		// The file starts with the JPEG marker: bytes FF and D8 combine to 0xFFD8.
		assertEquals(0xFFD8, (jpg[0] & 0xFF) << 8 | jpg[1] & 0xFF);
	}

	@Test
	public void shareChecksAvailabilityBeforeAuthorisation() {
		Activity a = Robolectric.setupActivity(Activity.class);
		StringBuilder log = new StringBuilder();
		CommonShareable s = rec(log, "x", null);
		// Built on the application context, Tencent Weibo reports -1 invalid. Weibo web called
		// with share(s, false) reports -2 and starts no activity.
		new TencentWeiboSharer(a.getApplicationContext()).shareWithAuth(s);
		new WeiboOpenAPISharer(a).share(s, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("-1:the sharer is invalid;-2:unauthorize fail;", log.toString());
	}
}
