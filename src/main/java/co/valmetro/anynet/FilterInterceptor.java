/*
 * Adds two checks that accept by default: whether to attach to this handler, and whether to treat
 * this result as success.
 */
package co.valmetro.anynet;

import co.valmetro.anynet.async.http.ResponseHandler;

public class FilterInterceptor extends NetInterceptorAdapter {

	public boolean accepts(ResponseHandler handler) {
		return true;
	}

	public boolean accepts(NetResult result) {
		return true;
	}
}
