package co.valmetro.anynet;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * Result code and message of a response; fastjson builds it from the gateway's "res" object.
 */
public class NetResult {

	private final int code;
	private final String message;

	@JSONCreator
	public NetResult(@JSONField(name = "code") int code, @JSONField(name = "message") String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}
}
