/*
 * Starts search by sliding the top layout up by searchButton's top offset over 200 ms.
 * SecurityBookSearchAnimationListener turns search mode on when the slide ends. fillAfter is
 * false, so the layout returns to its place once the slide is over.
 */
package com.bellemex.ui.activity;

import android.view.View;
import android.view.animation.TranslateAnimation;

final class SecurityBookShowSearchClickListener implements View.OnClickListener {
	final SecurityBookActivity activity;

	SecurityBookShowSearchClickListener(SecurityBookActivity pactivity) {
		activity = pactivity;
	}

	@Override
	public final void onClick(View paramView) {

		int toTop = (int) (-activity.searchButton.getTop());

		TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F,
				0.0F, 0.0F, toTop);
		localTranslateAnimation.setDuration(200L);
		localTranslateAnimation.setFillAfter(false);
		localTranslateAnimation.setAnimationListener(new SecurityBookSearchAnimationListener(this));

		activity.topLayout.startAnimation(localTranslateAnimation);

	}
}
