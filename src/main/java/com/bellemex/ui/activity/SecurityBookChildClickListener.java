/*
 * Opens the detail screen for a tapped child row. The book is found by group index into
 * categoryNames, then by child index in that category's list from booksByCategory. Both positions
 * go along with the book, and the screen is started for a result with request code 0.
 */
package com.bellemex.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import java.io.Serializable;
import java.util.List;

final class SecurityBookChildClickListener implements ExpandableListView.OnChildClickListener {
	final SecurityBookActivity activity;

	SecurityBookChildClickListener(SecurityBookActivity pactivity) {
		activity = pactivity;
	}

	@Override
	public final boolean onChildClick(ExpandableListView paramExpandableListView,
			View paramView, int paramInt1, int paramInt2, long paramLong) {
		Intent intent = new Intent(activity,
				SecurityBookDetailActivity.class);
		intent.putExtra(
				"SecurityBook",
				(Serializable) ((List<?>) activity.booksByCategory
						.get(activity.categoryNames.get(paramInt1))).get(paramInt2));
		intent.putExtra("GroupPosition", paramInt1);
		intent.putExtra("ChildPosition", paramInt2);
		activity.startActivityForResult(intent, 0);

		// Returning false leaves the click to the list's default handling.
		return false;
	}
}
