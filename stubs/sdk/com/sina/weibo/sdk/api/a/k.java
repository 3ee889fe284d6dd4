// Stand-in for the Sina Weibo SDK's send-message request.
package com.sina.weibo.sdk.api.a;

public class k {
	public String a; // transaction
	public com.sina.weibo.sdk.api.h b; // message
}
