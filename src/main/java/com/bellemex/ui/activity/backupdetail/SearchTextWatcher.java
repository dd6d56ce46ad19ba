/*
 * Runs the book search again on every text change. It stores the keyword and the results list on
 * the activity, where BookListAdapter reads them.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
	final LxiSecurityBookActivity activity;

	SearchTextWatcher(LxiSecurityBookActivity securityBookActivity) {
		super();
		activity = securityBookActivity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		activity.searchKeyword = editable.toString();
		// Text made only of whitespace counts as empty, although searchKeyword keeps the raw text.
		if (activity.searchKeyword.trim().length() > 0) {
			if (activity.searchResults != null)
				activity.searchResults.clear();
			activity.searchResults = activity.searchBooks(
					activity.searchKeyword, activity.bookGroups);
			if ((activity.searchResults == null)
					|| (activity.searchResults.size() <= 0)) {
				// With no hits, the adapter, if one exists, is told to redraw the now empty or
				// null list.
				if (activity.searchAdapter != null)
					activity.searchAdapter.notifyDataSetChanged();
			} else if (activity.searchAdapter == null) {
				// The adapter is created lazily, on the first search that finds something.
				activity.searchAdapter = new BookListAdapter(activity, (byte) 0);
				activity.searchList.setAdapter(activity.searchAdapter);
			} else {
				activity.searchAdapter.notifyDataSetChanged();
			}
		} else if (activity.searchResults != null) {
			activity.searchResults.clear();
			if (activity.searchAdapter != null)
				activity.searchAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int i,
			int j, int k) {
	}

	@Override
	public final void onTextChanged(CharSequence text, int i, int j,
			int k) {
	}
}
