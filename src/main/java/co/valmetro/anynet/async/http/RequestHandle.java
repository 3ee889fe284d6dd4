package co.valmetro.anynet.async.http;

/**
 * Handle of a sent request.
 */
public class RequestHandle {

	final com.loopj.android.http.RequestHandle handle;

	/**
	 * Only this package can create one, as HttpRequestClient does.
	 */
	RequestHandle(com.loopj.android.http.RequestHandle handle) {
		this.handle = handle;
	}
}
