// Stand-in for the Sina Weibo SDK's request listener.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface g {
	void a(String response);

	void a(WeiboException exception);
}
