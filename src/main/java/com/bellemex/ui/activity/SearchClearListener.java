/*
 * Leaves search mode: hides the search bar and keyboard, empties the results and query, and slides
 * the top layout back down into place.
 */
package com.bellemex.ui.activity;

import android.view.View;
import android.view.animation.TranslateAnimation;

final class SearchClearListener implements View.OnClickListener {
    final SecurityNoteActivity activity;

    SearchClearListener(SecurityNoteActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.searchMode = false;
        // GONE, so the search bar takes no space while hidden.
        activity.searchLayout.setVisibility(View.GONE);
        if (activity.inputManager != null) {
            activity.inputManager.hideSoftInputFromWindow(activity.searchEditText
                    .getWindowToken(), 0);
        }
        if (activity.searchResults != null) {
            // Cleared in place, so the adapter, which reads this list, sees it empty.
            activity.searchResults.clear();
        }
        activity.searchEditText.setText("");
        // Example: a searchButton top of 120 starts the top layout 120 pixels up and slides it to
        // 0 over 520 ms, keeping the end position.
        int i = activity.searchButton.getTop();
        TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F,
                -i, 0.0F);
        animation.setDuration(520L);
        animation.setFillAfter(true);
        activity.topLayout.startAnimation(animation);
    }
}
