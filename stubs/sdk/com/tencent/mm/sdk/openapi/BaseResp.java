// Stand-in for the WeChat SDK's base response, with the intent extras WeChat returns it in.
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
	public static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
	public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode"; // int, 0 = success
	public static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";

	public int errCode;
	public String errStr;
	public String transaction;
}
