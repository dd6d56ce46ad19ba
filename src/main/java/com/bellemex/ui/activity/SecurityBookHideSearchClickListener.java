/*
 * Leaves search mode: hides the search layout and keyboard, clears the results and the query, then
 * slides the top layout down from minus searchButton's top offset back to its place over 520 ms.
 */
package com.bellemex.ui.activity;

import android.view.View;
import android.view.animation.TranslateAnimation;

final class SecurityBookHideSearchClickListener implements View.OnClickListener {
	final SecurityBookActivity activity;

	SecurityBookHideSearchClickListener(SecurityBookActivity pactivity) {
		activity = pactivity;
	}

	@Override
	public final void onClick(View paramView) {
		activity.searchMode = false;
		activity.searchLayout.setVisibility(View.GONE);
		if (activity.inputMethodManager != null) {
			activity.inputMethodManager.hideSoftInputFromWindow(
					activity.searchEdit.getWindowToken(), 0);
		}
		if (activity.searchResults != null) {
			activity.searchResults.clear();
		}
		// Setting empty text triggers SecurityBookSearchWatcher, whose blank-text path clears the
		// results again and notifies the adapter.
		activity.searchEdit.setText("");

		int toBottom = (int) activity.searchButton.getTop();

		TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F,
				0.0F, -toBottom, 0.0F);
		localTranslateAnimation.setDuration(520L);
		localTranslateAnimation.setFillAfter(true);

		activity.topLayout.startAnimation(localTranslateAnimation);

	}
}
