// Stand-in for the Sina Weibo SDK's response handler.
package com.sina.weibo.sdk.api.a;

public interface h {
	void a(e response);
}
