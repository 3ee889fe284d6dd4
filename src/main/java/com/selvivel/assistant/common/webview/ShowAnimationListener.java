/*
 * Completes the panel's slide-down by clearing the animation and putting the controller panel back
 * at its saved top, left, right and bottom bounds, undoing the hide listener's offset.
 */
package com.selvivel.assistant.common.webview;

import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
	final WebViewFragment fragment;

	ShowAnimationListener(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.animating = false;
		fragment.controllerPanel.clearAnimation();
		fragment.controllerPanel.layout(fragment.panelLeft, fragment.panelTop,
				fragment.panelRight, fragment.panelBottom);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
