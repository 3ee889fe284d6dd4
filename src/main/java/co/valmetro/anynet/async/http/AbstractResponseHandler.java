/*
 * Adapts loopj's byte-array success and failure callbacks into text ones: each body is decoded
 * with the charset named at construction and passed to the abstract String overloads that
 * subclasses implement.
 */
package co.valmetro.anynet.async.http;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.nio.charset.Charset;

import org.apache.http.Header;

/**
 * Hands response bodies on as text decoded with the given encoding.
 */
public abstract class AbstractResponseHandler extends AsyncHttpResponseHandler implements ResponseHandler {

	private final String encoding;

	public AbstractResponseHandler(String encoding) {
		this.encoding = encoding;
	}

	public abstract void onSuccess(int statusCode, Header[] headers, String content);

	public abstract void onFailure(int statusCode, Header[] headers, String content, Throwable error);

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		onSuccess(statusCode, headers, decode(binaryData));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
		onFailure(statusCode, headers, decode(binaryData), error);
	}

	private String decode(byte[] data) {
		// A null body stays null. Charset.forName throws for an unknown or illegal name, so a bad
		// encoding surfaces on the first response rather than in the constructor.
		return data == null ? null : new String(data, Charset.forName(encoding));
	}
}
