/*
 * Leaves search mode: hides the search bar and the keyboard, empties the results and the input,
 * and slides the top layout back down.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;
import android.view.animation.TranslateAnimation;

final class SearchCloseListener implements View.OnClickListener {
	final LxiSecurityBookActivity activity;

	SearchCloseListener(LxiSecurityBookActivity securityBookActivity) {
		super();
		activity = securityBookActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.isSearching = false;
		activity.searchLayout.setVisibility(View.GONE);
		if (activity.inputMethodManager != null)
			activity.inputMethodManager.hideSoftInputFromWindow(
					activity.searchInput.getWindowToken(), 0);
		if (activity.searchResults != null)
			activity.searchResults.clear();
		// setText("") also triggers SearchTextWatcher, which sees empty text and tells the adapter
		// the list was cleared.
		activity.searchInput.setText("");
		int i = activity.searchButton.getTop();
		TranslateAnimation animation = new TranslateAnimation(0.0F,
				0.0F, -i, 0.0F);
		animation.setDuration(520L);
		// Moves from minus the button's top offset back to 0 over 520 ms, reversing
		// HideSearchClickListener's 200 ms slide up.
		animation.setFillAfter(true);
		activity.topLayout.startAnimation(animation);
	}
}
