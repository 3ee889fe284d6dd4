/*
 * Posts text, with the first image when there is one, to Tencent Weibo. Among these sharers it
 * alone overrides authorize and isAuthorized, so share may pass through WeiboAuthListener and
 * AuthCallback before doShare runs.
 */
package com.selvivel.assistant.common.share.qqconnect;

import android.app.Activity;
import android.content.Context;

import com.selvivel.assistant.Drawable;
import com.selvivel.assistant.common.share.core.AuthListener;
import com.selvivel.assistant.common.share.core.IShareable;
import com.selvivel.assistant.common.share.core.Sharer;
import com.tencent.connect.auth.r;

import java.util.List;

public class TencentWeiboSharer extends Sharer {
	
	private static final String APP_ID = QQConfig.APP_ID;
	
	/**
	 * This static is set by the first constructor call only, so every instance shares the object
	 * made with the first context.
	 */
	private static r authManager = null;
	
	private com.tencent.c.a weiboApi = null;

	public TencentWeiboSharer(Context context) {
		super(context, "腾讯微博", context.getResources().getDrawable(Drawable.share_tencentweibo_icon));
		if(authManager == null) {
			authManager = r.a(APP_ID, context);
		}
	}

	@Override
	public void doShare(IShareable shareable) {
		// A new API object is built on each share from authManager.a().
		weiboApi = new com.tencent.c.a(this.context, authManager.a());
		WeiboShareListener listener = new WeiboShareListener(this, shareable);
		List<String> imagePaths = shareable.getImagePaths();
		// The link is added straight after the content, as in CopySharer.
		String text = shareable.getLink() == null ? shareable.getContent() : shareable.getContent() + shareable.getLink();
		if(imagePaths != null && imagePaths.size() > 0){
			weiboApi.a(text, shareable.getImagePaths().get(0), listener);
		}else{
			weiboApi.a(text, listener);
		}
	}
	
	
	@Override
	public void authorize(AuthListener listener) {
        WeiboAuthListener wb = new WeiboAuthListener(this, listener);
        authManager.a((Activity) this.context, "all", wb);
    }

    @Override
    public boolean isAuthorized() {
        // Both checks on authManager must pass; otherwise share starts authorization or reports
        // -2.
        return authManager.b() && authManager.a().d() != null;
    }

    @Override
	public boolean isAvailable() {
		return this.context instanceof Activity;
	}
}
