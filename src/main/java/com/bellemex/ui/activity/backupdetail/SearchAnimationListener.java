/*
 * Runs when the upward slide of the top layout ends and switches the activity into search mode.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;
import android.view.animation.Animation;

final class SearchAnimationListener implements Animation.AnimationListener {
	final HideSearchClickListener listener;

	SearchAnimationListener(HideSearchClickListener clickListener) {
		super();
		listener = clickListener;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// The flag is set and the bar made visible before the input takes focus and showKeyboard
		// is called.
		listener.activity.isSearching = true;
		listener.activity.searchLayout.setVisibility(View.VISIBLE);
		listener.activity.searchInput.requestFocus();
		LxiSecurityBookActivity.showKeyboard(listener.activity, listener.activity.searchButton);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

}
