/*
 * Base SDK callback for Tencent Weibo that casts each result to JSONObject and hands it to
 * handleResult; the other callbacks do nothing unless a subclass overrides them.
 */
package com.selvivel.assistant.common.share.qqconnect;

import com.tencent.tauth.b;
import com.tencent.tauth.d;

import org.json.JSONObject;

/**
 * 分享的回调，作出相应的通知。 
 * 
 */

class WeiboBaseListener implements b {
	final TencentWeiboSharer owner;
   
    WeiboBaseListener(TencentWeiboSharer owner) {
    	this.owner = owner;
	}

	// 完成
	@Override
    public void a(Object obj) {
        // A result that is not a JSONObject throws ClassCastException here.
        JSONObject rb = (JSONObject) obj;
        this.handleResult(rb);
    }
    
    /**
     * 处理成功回调返回的结果
     */
    protected void handleResult(JSONObject rb) {
	}

	// 出错
	@Override
    public void a(d uiError) {
    }

    // 取消
    @Override
    public void a() {
    }
}
