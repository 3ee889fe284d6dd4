package com.selvivel.assistant.common.share.weibo;

import static com.selvivel.assistant.common.share.ShareTargetsTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.a_2;
import com.sina.weibo.sdk.exception.WeiboException;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeiboTest {
	final StringBuilder log = new StringBuilder();
	final Activity a = Robolectric.setupActivity(Activity.class);

	@Test
	public void requestListenerReadsTheResponse() {
		WeiboShareRequestListener l = new WeiboShareRequestListener(new WeiboOpenAPISharer(a), rec(log, "x", null));
		for (String r : new String[] {"{\"created_at\":\"x\"}", "{\"statuses\":[{}],\"total_number\":1}", "{\"statuses\":[],\"total_number\":0}", "{\"error\":\"e\"}", ""})
			l.a(r);
		l.a(new WeiboException(null));
		assertEquals("ok;-5:unkown;-5:unkown;-5:null;", log.toString());
	}

	@Test
	public void parsesErrorsAndStatusLists() {
		assertNull(WeiboError.parse(""));
		assertEquals("error: null, error_code: null, request: null", WeiboError.parse("oops").toString());
		assertEquals("error: , error_code: 20, request: ", WeiboError.parse("{\"error_code\":20}").toString());
		WeiboStatusList l = WeiboStatusList.parse("{\"statuses\":[{\"idstr\":\"7\",\"id\":1,\"text\":\"t\"},{\"id\":2},3],\"total_number\":5}");
		assertEquals("5 0 0 2 7 t 2", l.totalNumber + " " + l.previousCursor + " " + l.nextCursor + " " + l.statuses.size() + " "
				+ l.statuses.get(0).id + " " + l.statuses.get(0).text + " " + l.statuses.get(1).id);
		assertNull(WeiboStatusList.parse("{\"statuses\":[]}").statuses);
		assertNull(WeiboStatusList.parse(null));
	}

	@Test
	public void signedInSharerPostsPictureOrUrlAndReadsApiErrors() throws Exception {
		a_2 t = new a_2();
		t.b("tok");
		WeiboTokenStore.saveToken(a, t);
		WeiboOpenAPISharer w = new WeiboOpenAPISharer(a);
		w.share(rec(log, "x", new File("stubs/gateway/files/welcome.png").getAbsolutePath()), false);
		w.share(rec(log, "x", "pic.png"), false);
		w.share(rec(log, "", null).setLink(null), false);
		until(log, "ok;ok;-5:error: miss required parameter (status), see doc for more info., error_code: 10016, request: /2/statuses/update.json;");
	}

	@Test
	public void signInFailuresEndTheShareWithMinus3() {
		new WeiboOpenAPISharer(a).shareWithAuth(rec(log, "x", null));
		WeiboAuthActivity wa = Robolectric.buildActivity(WeiboAuthActivity.class).get();
		WeiboAuthListener l = new WeiboAuthListener(wa);
		Bundle b = new Bundle();
		b.putString("code", "21");
		l.a();
		l.a(b);
		l.a(new WeiboException("no"));
		assertEquals("-3:authorize fail;-3:authorize fail;-3:authorize fail;", log.toString());
		assertTrue(wa.isFinishing());
		assertFalse(WeiboTokenStore.readToken(a).a());
	}
}
