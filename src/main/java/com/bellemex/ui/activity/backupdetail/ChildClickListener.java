/*
 * Opens the detail screen for a tapped child of the grouped list and expects a result back under
 * request code 0.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import java.io.Serializable;
import java.util.List;

final class ChildClickListener implements ExpandableListView.OnChildClickListener {
	final LxiSecurityBookActivity activity;

	ChildClickListener(LxiSecurityBookActivity securityBookActivity) {
		super();
		activity = securityBookActivity;
	}

	@Override
	public final boolean onChildClick(ExpandableListView listView,
			View view, int i, int j, long l) {
		Intent intent = new Intent(activity, LxiSecurityBookDetailActivity.class);
		// The group index picks a category name from activity.categories, and that name is the key
		// into bookGroups; the child index then picks the book within that group's list.
		intent.putExtra("SecurityBook", (Serializable) ((List) activity.bookGroups.get(activity.categories.get(i))).get(j));
		intent.putExtra("GroupPosition", i);
		intent.putExtra("ChildPosition", j);
		activity.startActivityForResult(intent, 0);
		return false;
	}
}
