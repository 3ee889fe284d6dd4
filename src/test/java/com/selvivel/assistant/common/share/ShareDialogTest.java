/*
 * Robolectric tests of ShareDialog. One test opens it from the JavaScript bridge of a
 * WebViewActivity with WeChat installed, and the other opens it directly through setContent. names
 * lists the grid's sharer names in order, tap clicks the grid items with a given name, and logs
 * counts log lines whose message matches exactly. The tests check the offered targets, the success
 * and failure toasts, and how many times the click and success events are logged.
 */
package com.selvivel.assistant.common.share;

import static com.selvivel.assistant.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.widget.GridView;

import com.selvivel.assistant.Id;
import com.selvivel.assistant.TestSupport;
import com.selvivel.assistant.common.share.core.BaseSharerAdapter;
import com.selvivel.assistant.common.webview.WebJsBridge;
import com.selvivel.assistant.common.webview.WebViewActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

	static String names(ShareDialog d) {
		BaseSharerAdapter a = (BaseSharerAdapter) grid(d).getAdapter();
		String s = "";
		// Each name is followed by a comma, so "QQ空间,QQ," is a two-item grid.
		for (int i = 0; i < a.getCount(); i++) s += a.getSharer(i).name + ",";
		return s;
	}

	static GridView grid(ShareDialog d) {
		return (GridView) d.findViewById(Id.share_dialog_gridview);
	}

	static void tap(ShareDialog d, String name) {
		String[] n = names(d).split(",");
		// Clicks every position whose name matches. split drops the trailing empty entry that the
		// final comma would otherwise add.
		for (int i = 0; i < n.length; i++) if (n[i].equals(name)) grid(d).performItemClick(null, i, i);
	}

	static int logs(String msg) {
		int n = 0;
		for (ShadowLog.LogItem l : ShadowLog.getLogs()) if (l.msg.equals(msg)) n++;
		return n;
	}

	@Test
	public void webPageSharesThroughDialog() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		int port = TestSupport.gateway();
		WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class).setup().get();
		ShareTargetsTest.install(a, "com.tencent.mm", 553779202);
		WebJsBridge js = (WebJsBridge) shadowOf(TestSupport.webView(a)).getJavascriptInterface("AssistantJS");
		File dir = new File(ShareFiles.getShareDirPath(), "share_tmp");
		// Empties share_tmp and clears INSTANCE. The image count and the wait below then see only
		// this test's download and dialog.
		if (dir.exists()) for (File x : dir.listFiles()) x.delete();
		ShareDialog.INSTANCE = null;
		js.setShare("T", "hello", "http://x.example/a", "http://127.0.0.1:" + port + "/files/welcome.png");
		js.share();
		waitFor(() -> ShareDialog.INSTANCE != null && ShareDialog.INSTANCE.isShowing());
		ShareDialog d = ShareDialog.INSTANCE;
		// With a WeChat version installed, WeChat friends and Moments join the QQ targets.
		assertEquals("QQ空间,微信好友,QQ,朋友圈,", names(d));
		// The image URL is downloaded into share_tmp, and the wait makes sure it is there before
		// sharing.
		waitFor(() -> dir.list() != null && dir.list().length == 1);
		tap(d, "QQ");
		assertFalse(d.isShowing());
		waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		// The QQ share logs the path of the single saved image once.
		assertEquals(1, logs("path:" + dir.listFiles()[0].getAbsolutePath()));
		assertEquals(1, logs("onEvent shareClick: 分享点击"));
		assertEquals(1, logs("onEvent shareSucess: 分享成功"));
	}

	@Test
	public void failureToastAndOneTimeEvents() throws Exception {
		Activity a = Robolectric.setupActivity(Activity.class);
		ShareInfo info = new ShareInfo(null, "x", null, null);
		// Without WeChat only the QQ targets appear. Three shares show six toasts, and among them
		// is one failure toast.
		for (String n : new String[] {"QQ", "QQ空间", "QQ空间"}) {
			ShareDialog d = (ShareDialog) ShareDialog.setContent(a, info);
			assertEquals("QQ空间,QQ,", names(d));
			tap(d, n);
		}
		waitFor(() -> ShadowToast.shownToastCount() == 6);
		assertTrue(ShadowToast.showedToast("分享失败,请稍后再试"));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// Across three shares, the click and success events are each logged only once.
		assertEquals(1, logs("onEvent shareClick: 分享点击"));
		assertEquals(1, logs("onEvent shareSucess: 分享成功"));
	}
}
