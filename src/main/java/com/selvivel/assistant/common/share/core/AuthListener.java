/*
 * Contract a Sharer's authorize uses to report success, failure or cancellation.
 */
package com.selvivel.assistant.common.share.core;

/**
 * 授权回调接口
 * 
 */
public interface AuthListener {
	public void onAuthorized();
	
	public void onAuthFailed(String errorMsg);
	
	public void onCancel();
}
