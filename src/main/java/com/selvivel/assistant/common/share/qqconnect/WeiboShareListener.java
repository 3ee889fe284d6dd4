/*
 * Reports a Tencent Weibo share's outcome to the owning sharer, after the base class's handlers
 * run.
 */
package com.selvivel.assistant.common.share.qqconnect;

import com.selvivel.assistant.common.share.core.IShareable;
import com.selvivel.assistant.common.share.core.ShareError;
import com.tencent.tauth.d;

import org.json.JSONObject;

class WeiboShareListener extends WeiboBaseListener {
	final TencentWeiboSharer owner;
	final IShareable shareable;
    
    WeiboShareListener(TencentWeiboSharer owner, IShareable shareable) {
    	super(owner);
    	this.owner = owner;
    	this.shareable = shareable;
	}

	@Override
    public void a() {
        super.a();
        // The no-argument callback reports -4 with a null message, where QQShareListener's -4
        // carries text.
        this.owner.reportFailure(shareable, new ShareError(-4, null));
    }

	@Override
    public void a(d uiError) {
        super.a(uiError);
        this.owner.reportFailure(shareable, new ShareError(-5, uiError.b));
    }
	
	@Override
    protected void handleResult(JSONObject rb) {
		// Success is signalled whatever the JSON holds.
		this.owner.onShareSuccess(shareable);
	}
}
