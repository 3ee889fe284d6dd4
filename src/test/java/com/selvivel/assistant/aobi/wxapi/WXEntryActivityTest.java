/*
 * Robolectric tests that run a WeChat share and then feed WXEntryActivity the result intents
 * WeChat would send back. The tests check what the shareable logs and that the entry activity
 * finishes. shareAndAnswer starts the share and then answers every transaction name of the form
 * "webpage" plus a millisecond, for each millisecond the share call could have used. The first
 * answer creates the activity and later answers reach it through newIntent.
 */
package com.selvivel.assistant.aobi.wxapi;

import static com.selvivel.assistant.common.share.ShareTargetsTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.selvivel.assistant.common.share.core.Sharer;
import com.selvivel.assistant.common.share.weixin.TimelineSharer;
import com.selvivel.assistant.common.share.weixin.WeixinSharer;
import com.tencent.mm.sdk.openapi.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
	final StringBuilder log = new StringBuilder();
	final Activity a = Robolectric.setupActivity(Activity.class);

	/** Shares, then delivers WeChat's result for every transaction the share may have used. */
	void shareAndAnswer(Sharer sharer, int code) {
		long t0 = System.currentTimeMillis();
		sharer.shareWithAuth(rec(log, "hi", null));
		ActivityController<WXEntryActivity> c = null;
		// The window runs from just before the share to just after it. For example, t0=1000 and
		// t1=1002 send "webpage1000", "webpage1001" and "webpage1002".
		for (long t = t0, t1 = System.currentTimeMillis(); t <= t1; t++) {
			Intent i = new Intent().putExtra(BaseResp.EXTRA_TRANSACTION, "webpage" + t).putExtra(BaseResp.EXTRA_ERR_CODE, code);
			i.putExtra(BaseResp.EXTRA_ERR_STR, "no");
			if (c == null) c = Robolectric.buildActivity(WXEntryActivity.class, i).create();
			else c.newIntent(i);
		}
		// The loop always runs at least once because t0 <= t1, so c is set here.
		assertTrue(c.get().isFinishing());
	}

	@Test
	public void weChatResultEndsTheShare() {
		install(a, "com.tencent.mm", 553779202);
		shareAndAnswer(new WeixinSharer(a), 0);
		assertEquals("ok;", log.toString());
	}

	@Test
	public void timelineNeedsNewWeChatAndFailsWithSdkCode() {
		install(a, "com.tencent.mm", 553779201);
		shareAndAnswer(new TimelineSharer(a), -2);
		install(a, "com.tencent.mm", 553779202);
		shareAndAnswer(new TimelineSharer(a), -2);
		// The first share, on version 553779201, fails with -1 before WeChat is involved. On
		// 553779202 the SDK code -2 and error string "no" come back wrapped in -5.
		assertEquals("-1:the sharer is invalid;-5:-2:no;", log.toString());
	}
}
