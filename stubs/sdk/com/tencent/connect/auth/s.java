// Stand-in for the Tencent Open SDK's QQ token; filled by the auth manager r on login.
package com.tencent.connect.auth;

public class s {
	String openId, accessToken;
	long expiresTime; // absolute, ms

	/** The openid, or null before login. */
	public String d() {
		return openId;
	}
}
