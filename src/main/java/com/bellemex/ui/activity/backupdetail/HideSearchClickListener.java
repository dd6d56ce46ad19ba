/*
 * Slides the top layout upward, and SearchAnimationListener shows the search bar once the slide
 * ends.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;
import android.view.animation.TranslateAnimation;

final class HideSearchClickListener implements View.OnClickListener {
	final LxiSecurityBookActivity activity;

	HideSearchClickListener(LxiSecurityBookActivity securityBookActivity) {
		super();
		activity = securityBookActivity;
	}

	@Override
	public final void onClick(View view) {
		int i = activity.searchButton.getTop();
		// The layout moves up by the search button's top offset over 200 ms; with fillAfter false
		// it is drawn back in place when the animation ends.
		TranslateAnimation animation = new TranslateAnimation(0.0F,
				0.0F, 0.0F, -i);
		animation.setDuration(200L);
		animation.setFillAfter(false);
		animation
				.setAnimationListener(new SearchAnimationListener(this));
		activity.topLayout.startAnimation(animation);
	}
}
