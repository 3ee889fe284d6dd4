/*
 * Wraps a caller's AuthListener. On success it refreshes the sharer's token and client, and only
 * then tells the caller; failure and cancel pass straight through.
 */
package com.selvivel.assistant.common.share.weibo;

import com.selvivel.assistant.common.share.core.AuthListener;

class SharerAuthCallback implements  AuthListener{
	
	final WeiboOpenAPISharer sharer;
	final AuthListener callback;
	
	
	SharerAuthCallback(WeiboOpenAPISharer sharer, AuthListener callback) {
		this.sharer = sharer;
		this.callback = callback;
	}
	
	@Override
	public void onAuthorized() {
		// The token must be read from storage before the client is built from it.
		sharer.authInfo = WeiboTokenStore.readToken(sharer.context);
		sharer.apiClient =  new WeiboStatusApi(sharer.authInfo);
		callback.onAuthorized();
	}

	@Override
	public void onAuthFailed(String reason) {
		callback.onAuthFailed(reason);
	}

	@Override
	public void onCancel() {
		callback.onCancel();
	}

}
