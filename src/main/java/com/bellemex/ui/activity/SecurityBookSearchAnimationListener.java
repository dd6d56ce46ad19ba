/*
 * Completes the show-search slide: when the animation ends, it turns search mode on, shows the
 * search layout, focuses the search field and shows the keyboard. The field named activity holds
 * the click listener, so the screen is reached through activity.activity.
 */
package com.bellemex.ui.activity;

import android.view.View;
import android.view.animation.Animation;

final class SecurityBookSearchAnimationListener implements Animation.AnimationListener {
	final SecurityBookShowSearchClickListener activity;

	SecurityBookSearchAnimationListener(
			SecurityBookShowSearchClickListener pactivity) {
		activity = pactivity;
	}

	@Override
	public final void onAnimationEnd(Animation paramAnimation) {
		activity.activity.searchMode = true;
		activity.activity.searchLayout.setVisibility(View.VISIBLE);

		activity.activity.searchEdit.requestFocus();
		activity.activity.showKeyboard(activity.activity.searchButton);

	}

	@Override
	public final void onAnimationRepeat(Animation paramAnimation) {
	}

	@Override
	public final void onAnimationStart(Animation paramAnimation) {

	}
}
