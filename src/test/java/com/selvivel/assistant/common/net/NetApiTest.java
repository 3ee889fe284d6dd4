/*
 * Robolectric tests of NetApi and its shared NetClient against the stub gateway and a throwaway
 * local HttpServer. Rec records the callback order and keeps the result, the data bean and any
 * bean delivered through onData. send issues a request and done waits for onFinish, so each check
 * sees a completed request. The tests cover URL resolution, response reshaping, the result code
 * for each kind of failure, the welcome-image disk cache, persistent cookies and user-agent
 * formatting.
 */
package com.selvivel.assistant.common.net;

import static org.junit.Assert.*;

import android.os.Build;
import android.provider.Settings;

import co.valmetro.anynet.NetBean;
import co.valmetro.anynet.NetClient;
import co.valmetro.anynet.NetRequest;
import co.valmetro.anynet.NetResult;
import co.valmetro.anynet.async.http.FileAsyncHttpResponseHandler;
import co.valmetro.anynet.async.http.PersistentCookieStore;
import co.valmetro.util.FileUtil;

import com.selvivel.assistant.TestSupport;
import com.selvivel.assistant.common.Core;
import com.selvivel.assistant.common.MetaDataUtil;
import com.selvivel.assistant.common.entity.Version;
import com.selvivel.assistant.common.entity.WelcomeImage;
import com.sun.net.httpserver.HttpServer;

import gateway.GatewayStub;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NetApiTest {

	/**
	 * onData only stores the bean in cached and is not logged, so the recorded order is always
	 * start, outcome, finish.
	 */
	static class Rec<T extends NetBean> extends NetRequest<T> {
		List<String> log = new ArrayList<>();
		NetResult res;
		T data, cached;
		public void onStart(Object t) { log.add("start"); }
		public void onData(T d, Object t) { cached = d; }
		public void onSuccess(NetResult r, T d, Object t) { res = r; data = d; log.add("ok"); }
		public void onFailure(NetResult r, Object t) { res = r; log.add("fail"); }
		public void onFinish(Object t) { log.add("finish"); }
	}

	/**
	 * A bean that always reports itself invalid, so a well-formed response still fails.
	 */
	public static class Bad extends NetBean {
		public boolean isValid() { return false; }
	}

	static <R extends Rec<?>> R done(R r) throws Exception {
		TestSupport.waitFor(() -> r.log.contains("finish"));
		return r;
	}

	static <R extends Rec<?>> R send(String url, R r) throws Exception {
		// Sends through the shared client with a null tag, then blocks until finish.
		NetApi.netClient.request(null, url, r);
		return done(r);
	}

	static void check(Rec<?> r, String outcome, int code) {
		assertEquals(Arrays.asList("start", outcome, "finish"), r.log);
		assertEquals(code, r.res.getCode());
	}

	@Test
	public void queryVersionResolvesAgainstBaseAndDeliversBean() throws Exception {
		TestSupport.gateway();
		String base = MetaDataUtil.getString("UserAgentHome");
		// A relative path is joined onto the UserAgentHome base with or without a leading slash,
		// and an absolute URL is returned unchanged.
		assertEquals(base + "/a.json", NetApi.netClient.resolveUrl("/a.json"));
		assertEquals(base + "/a.json", NetApi.netClient.resolveUrl("a.json"));
		assertEquals("http://x.test/a", NetApi.netClient.resolveUrl("http://x.test/a"));
		Rec<Version> r = new Rec<Version>() {};
		NetApi.queryVersion(r);
		done(r);
		check(r, "ok", 0);
		assertEquals(2, r.data.maxVersionCode);
		assertEquals(2, r.data.news.length);
		// The LOGGER tag records the method and full URL, and log_net records the response body.
		assertTrue(ShadowLog.getLogsForTag("LOGGER").stream().anyMatch(l -> l.msg.equals("GET " + base + "/gw/assistant/version/query.json")));
		assertTrue(ShadowLog.getLogsForTag("log_net").stream().anyMatch(l -> l.msg.contains("\"maxVersionCode\":2")));
	}

	@Test
	public void parserReshapesOnlyNetRequestBodies() throws Exception {
		JsonResponseParser p = new JsonResponseParser();
		// filterResponse rewrites {"res":R,"data":D} into the array [R,D]. Missing or null data
		// becomes "[R, null]", while array data gives an empty string.
		assertEquals("[{\"code\":0},{\"a\":1}]", p.filterResponse(null, "{\"res\":{\"code\":0},\"data\":{\"a\":1}}"));
		assertEquals("[{\"code\":0}, null]", p.filterResponse(null, "{\"res\":{\"code\":0},\"data\":null}"));
		assertEquals("[{\"code\":0}, null]", p.filterResponse(null, "{\"res\":{\"code\":0}}"));
		assertEquals("", p.filterResponse(null, "{\"res\":{\"code\":0},\"data\":[1]}"));
		TestSupport.gateway();
		File f = new File(Core.getInstance().getCacheDir(), "dl.json");
		boolean[] end = {false};
		// downloadFile writes the raw body to the file, so the saved text still starts with the
		// unreshaped {"res":{"code":0.
		NetApi.downloadFile("gw/assistant/queryShanping.json", new FileAsyncHttpResponseHandler(f) {
			public void onSuccess(int s, Header[] h, File file) { end[0] = true; }
			public void onFailure(int s, Header[] h, Throwable t, File file) { fail(); }
		});
		TestSupport.waitFor(() -> end[0]);
		assertTrue(FileUtil.readFile(f).startsWith("{\"res\":{\"code\":0"));
	}

	@Test
	public void failuresCarryTheirCodes() throws Exception {
		TestSupport.gateway();
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.createContext("/", ex -> {
			String p = ex.getRequestURI().getPath();
			byte[] b = (p.equals("/bad") ? "not json" : "{\"res\":{\"code\":0}}").getBytes();
			// For /204, a length of -1 tells HttpExchange that no body follows. Other paths get a
			// fixed-length body.
			ex.sendResponseHeaders(p.equals("/204") ? 204 : 200, p.equals("/204") ? -1 : b.length);
			if (!p.equals("/204")) ex.getResponseBody().write(b);
			ex.close();
		});
		s.start();
		String tiny = "http://127.0.0.1:" + s.getAddress().getPort();
		try {
			// A body with res but no data succeeds with null data.
			Rec<WelcomeImage> r = send(tiny + "/nodata", new Rec<WelcomeImage>() {});
			check(r, "ok", 0);
			assertNull(r.data);
			// A non-JSON body fails with -100 and an empty 204 with -103. An unknown gateway path
			// gives -200, an invalid bean -300, and the message payload read as WelcomeImage -1.
			check(send(tiny + "/bad", new Rec<WelcomeImage>() {}), "fail", -100);
			check(send(tiny + "/204", new Rec<WelcomeImage>() {}), "fail", -103);
		} finally {
			s.stop(0);
		}
		check(send("gw/none.json", new Rec<WelcomeImage>() {}), "fail", -200);
		check(send("gw/assistant/queryShanping.json", new Rec<Bad>() {}), "fail", -300);
		check(send("gw/assistant/queryMsg.json", new Rec<WelcomeImage>() {}), "fail", -1);
	}

	@Test
	public void welcomeImageIsCachedAndFedToTheNextRequest() throws Exception {
		TestSupport.gateway();
		Rec<WelcomeImage> r = new Rec<WelcomeImage>() {};
		NetApi.queryWelcomeImage(null, r);
		done(r);
		check(r, "ok", 0);
		String url = r.data.shanpingUrl;
		// The successful response is stored under net_cache_welcome_image.
		assertTrue(NetApi.getDiskCache().get("net_cache_welcome_image").contains(url));
		Rec<WelcomeImage> next = new Rec<WelcomeImage>() {};
		NetApi.queryWelcomeImage(null, next);
		// The cached bean reaches onData before queryWelcomeImage returns, because this check runs
		// before waiting for the request.
		assertEquals(url, next.cached.shanpingUrl);
		done(next);
	}

	@Test
	public void cookieOutlivesTheClient() throws Exception {
		TestSupport.gateway();
		// let the message poll Core schedules finish first: it sets lastCookie too
		TestSupport.waitFor(() -> ShadowLog.getLogsForTag("log_net").stream().anyMatch(l -> l.msg.contains("\"messages\"")));
		// Two separately built clients with persistent cookies share one PersistentCookieStore.
		// The cookie the gateway last received therefore matches the stored value.
		for (int i = 0; i < 2; i++) {
			NetClient c = new NetClient.Builder(Core.getInstance()).setPersistentCookies(true)
					.setBaseUrl(MetaDataUtil.getString("UserAgentHome")).build();
			send(c, "gw/assistant/version/query.json");
		}
		String v = new PersistentCookieStore(Core.getInstance()).getCookies().get(0).getValue();
		assertEquals("gw_session=" + v, GatewayStub.lastCookie);
	}

	static void send(NetClient c, String url) throws Exception {
		Rec<Version> r = new Rec<Version>() {};
		c.request(null, url, r);
		done(r);
	}

	@Test
	public void userAgentFieldsAreSanitised() throws Exception {
		// Clears the static cachedUserAgent so getUserAgent rebuilds it from the shadowed Build
		// and ANDROID_ID values. The old value is put back in finally so later tests see it.
		String old = UserAgent.getUserAgent();
		ShadowBuild.setModel("Pix_el");
		ShadowBuild.setManufacturer("");
		Settings.Secure.putString(Core.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID, "a_b");
		ReflectionHelpers.setStaticField(UserAgent.class, "cachedUserAgent", null);
		try {
			// Underscores become hyphens inside fields and an empty manufacturer becomes NULL. For
			// example, "Pix_el" turns into "Pix-el" and "a_b" into "a-b".
			assertEquals("Aobi_Android_" + Build.VERSION.RELEASE.replace('_', '-') + "_1_1.0_local_NULL_Pix-el_a-b",
					UserAgent.getUserAgent());
		} finally {
			ReflectionHelpers.setStaticField(UserAgent.class, "cachedUserAgent", old);
		}
	}
}
