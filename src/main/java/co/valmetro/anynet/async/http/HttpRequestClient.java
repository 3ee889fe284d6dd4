/*
 * Wraps one loopj AsyncHttpClient built on the given HTTP port, so a cookie store or user agent
 * set here applies to every later call. The two get overloads log the URL, and the params when
 * given, then wrap loopj's handle in this package's RequestHandle. request and download only
 * forward to get, so the tag they receive becomes get's indicator and goes no further.
 */
package co.valmetro.anynet.async.http;

import co.valmetro.util.Logger;

import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;

/**
 * Asynchronous GET client on loopj's AsyncHttpClient. request and download go through get, so
 * subclasses can adjust every call there.
 */
public class HttpRequestClient {

	private final AsyncHttpClient client;

	public HttpRequestClient(int httpPort) {
		client = new AsyncHttpClient(httpPort);
	}

	public HttpClient getHttpClient() {
		return client.getHttpClient();
	}

	public void setCookieStore(CookieStore cookieStore) {
		client.setCookieStore(cookieStore);
	}

	public void setUserAgent(String userAgent) {
		client.setUserAgent(userAgent);
	}

	/**
	 * The indicator is not used by the transport.
	 */
	public RequestHandle get(Object indicator, String url, RequestParams params,
			ResponseHandler responseHandler) {
		Logger.info("GET %s %s", url, params);
		// The response handler goes straight to loopj, which calls it back later; the returned
		// handle only wraps loopj's own.
		return new RequestHandle(client.get(url, params, responseHandler));
	}

	public RequestHandle get(Object indicator, String url, ResponseHandler responseHandler) {
		Logger.info("GET %s", url);
		return new RequestHandle(client.get(url, responseHandler));
	}

	public RequestHandle request(Object tag, String url, ResponseHandler responseHandler) {
		return get(tag, url, responseHandler);
	}

	public RequestHandle request(Object tag, String url, RequestParams params,
			ResponseHandler responseHandler) {
		return get(tag, url, params, responseHandler);
	}

	/**
	 * A FileAsyncHttpResponseHandler is also a ResponseHandler, so a download takes the plain GET
	 * path, and the handler writes the body to its file.
	 */
	public RequestHandle download(Object tag, String url, FileAsyncHttpResponseHandler responseHandler) {
		return get(tag, url, responseHandler);
	}
}
