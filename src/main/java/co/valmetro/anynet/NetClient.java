/*
 * HTTP client that resolves relative URLs against a base URL. Before each GET, it records request
 * details on NetRequest handlers and attaches every configured filter that accepts the handler. A
 * Builder collects port, base URL, filters, user agent and cookie persistence, and build copies
 * them into a new client.
 */
package co.valmetro.anynet;

import android.content.Context;

import co.valmetro.cache.KeyValueStore;
import co.valmetro.anynet.async.http.HttpRequestClient;
import co.valmetro.anynet.async.http.PersistentCookieStore;
import co.valmetro.anynet.async.http.RequestHandle;
import co.valmetro.anynet.async.http.RequestParams;
import co.valmetro.anynet.async.http.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class NetClient extends HttpRequestClient {

	NetClient(int httpPort) {
		super(httpPort);
		// Allows redirect chains that revisit a URL instead of aborting them.
		getHttpClient().getParams().setParameter(
				"http.protocol.allow-circular-redirects", true);
	}

	public static class Builder {
		Context context;
		int port = 80;
		boolean persistentCookies = false;
		String baseUrl = "";
		List<FilterInterceptor> filters = null;
		KeyValueStore<String, String> cache = null;
		String userAgent = String.format("anynet/%s (http://vendor.example/lib/anynet)", "1.0.0");

		public Builder(Context context) {
			this.context = context;
			// The filter list is handed to the built client by reference, so filters added here
			// later also reach that client.
			this.filters = new ArrayList<FilterInterceptor>();
		}

		public Builder setPort(int port) {
			this.port = port;
			return this;
		}
		
		public Builder setBaseUrl(String baseUrl) {
			this.baseUrl = baseUrl;
			return this;
		}

		public Builder addFilter(FilterInterceptor filter) {
			filters.add(filter);
			return this;
		}

		public Builder setUserAgent(String agent) {
			this.userAgent = agent;
			return this;
		}

		public Builder setPersistentCookies(boolean persistent) {
			this.persistentCookies = persistent;
			return this;
		}

		public NetClient build() {
			NetClient client = new NetClient(port);
			if (persistentCookies) {
				// Persistent cookies need the Context given to the Builder constructor.
				client.setCookieStore(client.cookieStore = new PersistentCookieStore(context));
			}
			client.baseUrl = baseUrl;
			client.setUserAgent(userAgent);
			client.filters = this.filters;
			client.cache = this.cache;
			return client;
		}
	}

	PersistentCookieStore cookieStore = null;
	String baseUrl = null;
	List<FilterInterceptor> filters = null;
	KeyValueStore<String, String> cache = null;

	@Override
	public RequestHandle get(Object indicator, String url, RequestParams params,
			ResponseHandler responseHandler) {
		// The handler records the unresolved url and method 0; only the request itself goes to the
		// resolved URL.
		prepareHandler(0, responseHandler, url, params);
		return super.get(indicator, resolveUrl(url), params, responseHandler);
	}

	@Override
	public RequestHandle get(Object indicator, String url,
			ResponseHandler responseHandler) {
		prepareHandler(0, responseHandler, url, null);
		return super.get(indicator, resolveUrl(url), responseHandler);
	}

	protected ResponseHandler prepareHandler(int method,
			ResponseHandler handler, String url, RequestParams params) {
		if (handler != null) {
			if (handler instanceof NetRequest) {
				((NetRequest<?>) handler).setUrl(url);
				((NetRequest<?>) handler).setMethod(method);
				((NetRequest<?>) handler).setRequestParams(params);
			}
			// Filters are added in list order, and only to handlers that implement
			// InterceptorRegistrar; each filter decides through accepts(handler).
			for (FilterInterceptor i : filters) {
				if (handler instanceof InterceptorRegistrar
						&& i.accepts(handler)) {
					((InterceptorRegistrar) handler).addInterceptor(i);
				}
			}
		}
		return handler;
	}

	/**
	 * Prefixes baseUrl unless url contains "://"; for example, base "api" turns both "/a" and "a"
	 * into "api/a", while null and absolute urls are returned unchanged.
	 */
	public String resolveUrl(String url) {
		String newUrl = url;
		if (url != null) {
			if (!url.contains("://")) {
				if (url.startsWith("/")) {
					newUrl = baseUrl + url;
				} else {
					newUrl = baseUrl + '/' + url;
				}
			}
		}
		return newUrl;
	}
}
