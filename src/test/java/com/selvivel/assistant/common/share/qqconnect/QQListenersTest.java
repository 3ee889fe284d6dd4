package com.selvivel.assistant.common.share.qqconnect;

import static com.selvivel.assistant.common.share.ShareTargetsTest.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.selvivel.assistant.common.share.core.AuthListener;
import com.selvivel.assistant.common.share.core.IShareable;
import com.tencent.tauth.b;
import com.tencent.tauth.d;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QQListenersTest {
	@Test
	public void listenersMapCancelErrorAndCompletion() {
		Activity a = Robolectric.setupActivity(Activity.class);
		StringBuilder log = new StringBuilder();
		IShareable s = rec(log, "x", null);
		d err = new d(-6, "bad", null);
		JSONObject ok = new JSONObject();
		AuthListener auth = new AuthListener() {
			public void onAuthorized() {
				log.append("auth;");
			}

			public void onAuthFailed(String m) {
				log.append("fail " + m + ";");
			}

			public void onCancel() {
				log.append("cancel;");
			}
		};
		TencentWeiboSharer tw = new TencentWeiboSharer(a);
		for (b l : new b[] {new QQShareListener(null, new QQSharer(a), s), new WeiboShareListener(tw, s), new WeiboAuthListener(tw, auth)}) {
			l.a();
			l.a(err);
			l.a(ok);
		}
		QZoneShareListener z = new QZoneShareListener(null, new QZoneSharer(a), s);
		z.a(err);
		z.a(ok);
		assertEquals("-4:取消操作;-5:bad;ok;-4:null;-5:bad;ok;cancel;fail bad;auth;-5:bad;ok;", log.toString());
	}

	@Test
	public void qqImageOnlyShareTakesLocalImagesOnly() throws Exception {
		QQSharer qq = new QQSharer(Robolectric.setupActivity(Activity.class));
		StringBuilder log = new StringBuilder();
		qq.shareWithAuth(rec(log, "x", "pic.png").setLink(null));
		qq.shareWithAuth(rec(log, "x", "/sd/pic.png").setLink(null));
		until(log, "-5:纯图片分享仅支持本地图片;ok;");
	}
}
