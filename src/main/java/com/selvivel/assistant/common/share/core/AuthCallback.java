/*
 * Carries an authorization result back into a pending share. On success it runs the sharer's
 * doShare for the stored shareable, and on failure or cancel it reports error -3, which also
 * finishes the share.
 */
package com.selvivel.assistant.common.share.core;

class AuthCallback implements AuthListener {
    AuthCallback(Sharer sharer, IShareable shareable) {
        this.sharer = sharer;
        this.shareable = shareable;
    }

    final Sharer sharer;
    final IShareable shareable;

    @Override
    public void onAuthorized() {
        sharer.doShare(shareable);
    }

    @Override
    public void onAuthFailed(String errorMsg) {
        sharer.reportFailure(shareable, new ShareError(-3, "authorize fail"));
    }

    @Override
    public void onCancel() {
        sharer.reportFailure(shareable, new ShareError(-3, "authorize fail"));
    }
}
