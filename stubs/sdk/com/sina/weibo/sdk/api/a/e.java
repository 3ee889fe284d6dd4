// Stand-in for the Sina Weibo SDK's share response, with the intent extras Weibo returns it in.
package com.sina.weibo.sdk.api.a;

public class e {
	public static final String EXTRA_TRANSACTION = "_weibo_transaction";
	public static final String EXTRA_CODE = "_weibo_resp_errcode"; // int: 0 ok, 1 cancelled, 2 failed
	public static final String EXTRA_MESSAGE = "_weibo_resp_errstr";

	public String a; // transaction
	public int b; // code
	public String c; // message
}
