/*
 * Robolectric checks of small shared helpers. They cover rewriting image URLs to a sized service
 * URL, sampling and EXIF rotation when loading bitmaps, and saving images into the share folder
 * with a toast. They also cover values and factories driven by manifest metadata, simple
 * notifications, and FileUtil text round trips. The tests share no state except the
 * TemporaryFolder, and image() writes blank bitmaps into it.
 */
package com.selvivel.assistant.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Environment;

import co.valmetro.util.FileUtil;

import com.selvivel.assistant.aobi.R;
import com.selvivel.assistant.aobi.share.AobiWeiXinShareUtil;
import com.selvivel.assistant.common.image.UrlHelper;
import com.selvivel.assistant.common.notification.NotificationHelper;
import com.selvivel.assistant.common.share.BitmapLoader;
import com.selvivel.assistant.common.share.ShareFiles;
import com.selvivel.assistant.common.share.weixin.WeiXinShareUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void toSmallUrlRoutesOnlyUploadHosts() {
		String svc = "http://img0.imghost.example/dynamic/qq/getImg?size=";
		String up = "http://imghost.example/upload/a.jpg", mirror = "http://mirrorhost.example/upload/b.jpg";
		assertEquals(svc + "small&src=" + up, UrlHelper.toSmallUrl(up));
		assertEquals(svc + "small&src=" + mirror, UrlHelper.toSmallUrl(mirror));
		// A URL that already goes through the service with another size is rewritten to size=small
		// around the same src. A host not in the routed set passes unchanged, and null gives null.
		assertEquals(svc + "small&src=" + up, UrlHelper.toSmallUrl(svc + "tiny&src=" + up));
		assertEquals("http://other.example/upload/c.jpg", UrlHelper.toSmallUrl("http://other.example/upload/c.jpg"));
		assertNull(UrlHelper.toSmallUrl(null));
	}

	/**
	 * Writes a blank w by h ARGB bitmap at quality 90 in the given format to a fresh temp file and
	 * returns that file.
	 */
	File image(int w, int h, Bitmap.CompressFormat f) throws Exception {
		File file = tmp.newFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(f, 90, out);
		}
		return file;
	}

	@Test
	public void bitmapLoaderSamplesLongSideAndAppliesExifRotation() throws Exception {
		Bitmap b = BitmapLoader.loadBitmap(image(1200, 600, Bitmap.CompressFormat.PNG).getPath());
		// A 1200x600 PNG comes back as 600x300, so each side is halved.
		assertEquals(600, b.getWidth());
		assertEquals(300, b.getHeight());
		File jpg = image(100, 40, Bitmap.CompressFormat.JPEG);
		ExifInterface exif = new ExifInterface(jpg.getPath());
		// ROTATE_90 swaps the decoded sides, so the 100x40 JPEG loads as 40x100.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
		exif.saveAttributes();
		b = BitmapLoader.loadBitmap(jpg.getPath());
		assertEquals(40, b.getWidth());
		assertEquals(100, b.getHeight());
	}

	@Test
	public void saveImageWritesIntoShareFolder() {
		Context c = Core.getInstance();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(ShareFiles.saveImage(c, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "s.jpg", null));
		assertTrue(new File(ShareFiles.getShareDirPath(), "s.jpg").length() > 0);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// A null bitmap returns false.
		assertFalse(ShareFiles.saveImage(c, null, "n.jpg", null));
		// A directory already named "f" makes writing the file "f" fail. saveImage then returns
		// false, and the latest toast text stays the earlier success.
		assertTrue(new File(ShareFiles.getShareDirPath(), "f").mkdir());
		assertFalse(ShareFiles.saveImage(c, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "f", "saved"));
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void manifestNamesBuildTheAobiClassesAndNotification() {
		int port = MetaDataUtil.getInt("UserAgentPort", 80);
		// HomePage metadata embeds the same port that UserAgentPort reports, defaulting to 80 if
		// that key is absent.
		assertEquals("http://127.0.0.1:" + port + "/index.html", MetaDataUtil.getString("HomePage"));
		// An absent key returns the supplied default, here 5.
		assertEquals(5, MetaDataUtil.getInt("none", 5));
		assertTrue(WeiXinShareUtil.WeiXinShareUtilFactory.getWeiXinShareUtil() instanceof AobiWeiXinShareUtil);
		assertEquals(R.drawable.ic_launcher, CustomConfig.ConfigFactory.getCustomConfig().getIcLauncherResId());
		// The notification is looked up by the id passed in, 7. It carries the launcher icon from
		// CustomConfig and is auto-cancelled when tapped.
		NotificationHelper.showSimpleNotification(7, "tick", "title", "subj");
		Notification n = shadowOf((NotificationManager) Core.getInstance().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
		assertEquals(R.drawable.ic_launcher, n.icon);
		assertEquals("tick", n.tickerText.toString());
		assertEquals("title", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("subj", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
	}

	@Test
	public void fileUtilRoundTripsText() throws Exception {
		File f = tmp.newFile();
		// An empty file reads as null. Writing null after text leaves the text in place, and a
		// missing file also reads as null.
		assertNull(FileUtil.readFile(f));
		FileUtil.writeFile(f, "中文 text");
		FileUtil.writeFile(f, null);
		assertEquals("中文 text", FileUtil.readFile(f));
		assertNull(FileUtil.readFile(new File(f.getPath() + "x")));
	}
}
