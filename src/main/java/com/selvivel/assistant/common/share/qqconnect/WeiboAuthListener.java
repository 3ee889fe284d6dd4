/*
 * Turns the SDK callbacks of a weibo authorization into AuthListener calls. The no-argument
 * callback cancels, the d-argument one fails with its b field, and any result authorizes without
 * its content being read.
 */
package com.selvivel.assistant.common.share.qqconnect;

import com.selvivel.assistant.common.share.core.AuthListener;
import com.tencent.tauth.d;

import org.json.JSONObject;

class WeiboAuthListener extends WeiboBaseListener {
	final TencentWeiboSharer owner;
	final AuthListener listener;
    
    WeiboAuthListener(TencentWeiboSharer owner, AuthListener listener) {
    	super(owner);
    	this.owner = owner;
    	this.listener = listener;
	}

	@Override
    public void a() {
        super.a();
        this.listener.onCancel();
    }

	@Override
    public void a(d uiError) {
        super.a(uiError);
        this.listener.onAuthFailed(uiError.b);
    }
	
	@Override
    protected void handleResult(JSONObject rb) {
		this.listener.onAuthorized();
	}
}
