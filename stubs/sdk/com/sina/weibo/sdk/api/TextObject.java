// Stand-in for the Sina Weibo SDK's text object.
package com.sina.weibo.sdk.api;

public class TextObject {
	public String g; // text
}
