/*
 * Base class for each share target. share logs the request, then calls the subclass's doShare,
 * starts authorization, or reports a failure. By default a sharer is always available and
 * authorized, and any authorization fails. Outcomes come back through onShareSuccess and
 * reportFailure, which notify the shareable and then call its onFinish.
 */
package com.selvivel.assistant.common.share.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.util.Iterator;

/**
 * 分享到第三方的入口
 * 
 */
public abstract class Sharer {
	public final String name;
	
	public final Drawable icon;
	
	public final Context context;

	public Sharer(Context context, String name, Drawable icon) {
		this.name = name;
		this.icon = icon;
		this.context = context;
	}

	public final void share(IShareable shareable, boolean toAuthorize) {
		// try to share
		Log.i("common", String.format("title:%s, content:%s, link:%s", shareable.getTitle(), shareable.getContent(), shareable.getLink()));
		if (shareable.getImagePaths() != null && shareable.getImagePaths().size() > 0) {
			Iterator<String> iterator = shareable.getImagePaths().iterator();
			while (iterator.hasNext()) {
				Log.i("common", String.format("path:%s", iterator.next()));
			}
		}
		// The checks run in this order: an unavailable sharer gives -1; an unauthorized one gives
		// -2 when toAuthorize is false; otherwise doShare waits for an AuthCallback.
		if (this.isAvailable()) {
            if (this.isAuthorized()) {
				doShare(shareable);
			} else {
                if (toAuthorize) {
				this.authorize(new AuthCallback(this, shareable));
                } else {
                    this.reportFailure(shareable, new ShareError(-2, "unauthorize fail"));
                }
			}
		} else {
			this.reportFailure(shareable, new ShareError(-1, "the sharer is invalid"));
		}
	}

	public final void shareWithAuth(IShareable shareable) {
        this.share(shareable, true);
    }

    public boolean isAvailable() {
        return true;
    }

    protected abstract void doShare(IShareable shareable);

    /**
     * 判断是否提前授权，不授权通常无法成功分享
     *
     * @return true 如果已经授权成功，否则为false
     */
    public boolean isAuthorized() {
        return true;
    }

    /**
     * The default fails at once through onAuthFailed, which AuthCallback turns into error -3.
     */
    public void authorize(AuthListener listener) {
        if(listener != null) {
            listener.onAuthFailed("fail for default");
        }
    }

	public void reportFailure(IShareable shareable, ShareError error) {
		shareable.onShareFailure(this, error);
		shareable.onFinish(this);

	}

	public void onShareSuccess(IShareable shareable) {
		shareable.onShareSuccess(this);
		shareable.onFinish(this);
	}
}
