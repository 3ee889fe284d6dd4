// Stand-in for the Sina Weibo SDK's message (WeiboMessage).
package com.sina.weibo.sdk.api;

public class h {
	public TextObject a_3;
}
