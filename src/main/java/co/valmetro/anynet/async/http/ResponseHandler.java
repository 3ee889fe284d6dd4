package co.valmetro.anynet.async.http;

/**
 * A handler that HttpRequestClient accepts.
 */
public interface ResponseHandler extends com.loopj.android.http.ResponseHandlerInterface {
}
