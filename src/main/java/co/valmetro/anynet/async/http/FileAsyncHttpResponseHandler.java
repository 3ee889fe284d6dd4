package co.valmetro.anynet.async.http;

import java.io.File;

/**
 * Saves the response body into the given file.
 */
public abstract class FileAsyncHttpResponseHandler extends com.loopj.android.http.FileAsyncHttpResponseHandler
		implements ResponseHandler {

	/**
	 * It implements ResponseHandler so that HttpRequestClient.download accepts it.
	 */
	public FileAsyncHttpResponseHandler(File file) {
		super(file);
	}
}
