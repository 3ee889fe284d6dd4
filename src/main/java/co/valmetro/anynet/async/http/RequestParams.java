package co.valmetro.anynet.async.http;

/**
 * Query parameters given as alternating keys and values.
 */
public class RequestParams extends com.loopj.android.http.RequestParams {

	/**
	 * Pairs go key first, then value, e.g. ("page", 1, "size", 20).
	 */
	public RequestParams(Object... keysAndValues) {
		super(keysAndValues);
	}
}
