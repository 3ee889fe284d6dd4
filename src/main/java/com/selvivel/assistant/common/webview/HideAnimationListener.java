/*
 * Completes the panel's slide-up by clearing the animation and laying the controller panel out
 * offset pixels up, so it stays hidden once the animation is gone.
 */
package com.selvivel.assistant.common.webview;

import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
	final WebViewFragment fragment;
	final int offset;

	HideAnimationListener(WebViewFragment fragment, int offset) {
		this.fragment = fragment;
		this.offset = offset;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.animating = false;
		fragment.controllerPanel.clearAnimation();
		// Example: with panelTop 0, panelBottom 120 and offset 120, the panel lands at top -120,
		// bottom 0.
		fragment.controllerPanel.layout(fragment.panelLeft, -offset,
				fragment.panelRight, fragment.panelBottom - offset);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
