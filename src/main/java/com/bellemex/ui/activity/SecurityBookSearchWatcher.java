/*
 * Runs the search each time the query changes. A non-blank query replaces searchResults with the
 * result of searchBooks over booksByCategory, and a blank query clears the results.
 */
package com.bellemex.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class SecurityBookSearchWatcher implements TextWatcher {
	final SecurityBookActivity activity;

	SecurityBookSearchWatcher(SecurityBookActivity pactivity) {
		activity = pactivity;
	}

	@Override
	public final void afterTextChanged(Editable paramEditable) {
		activity.searchKeyword = paramEditable.toString();
		// Blank means empty after trimming: "  " clears the results, yet searchKeyword keeps the
		// untrimmed text that searchBooks receives.
		if (activity.searchKeyword.trim().length() > 0) {
			if (activity.searchResults != null) {
				activity.searchResults.clear();
			}
			activity.searchResults = activity.searchBooks(
					activity.searchKeyword, activity.booksByCategory);
			if (activity.searchResults != null
					&& activity.searchResults.size() > 0) {
				// The adapter is created on the first non-empty result and set on searchListView.
				// Later changes only notify it.
				if (activity.searchAdapter == null) {
					activity.searchAdapter = new SecurityBookAdapter(
							activity);
					activity.searchListView
							.setAdapter(activity.searchAdapter);
				} else {
					activity.searchAdapter.notifyDataSetChanged();
				}

			} else {
				// When there are no matches, an existing adapter is still notified of the change.
				if (activity.searchAdapter != null) {
					activity.searchAdapter.notifyDataSetChanged();
				}
			}
		} else {
			if (activity.searchResults != null) {
				activity.searchResults.clear();
				if (activity.searchAdapter != null) {
					activity.searchAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}
}
