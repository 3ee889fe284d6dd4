// Stand-in for the Sina Weibo SDK's auth listener.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface d {
	void a(); // cancelled

	void a(Bundle values); // completed

	void a(WeiboException exception);
}
