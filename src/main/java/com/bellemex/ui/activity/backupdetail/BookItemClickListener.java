/*
 * Opens the detail screen for a tapped search result. It passes the book and that book's group and
 * child positions in the grouped list, which it finds by scanning activity.bookGroups for a
 * matching title.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bellemex.mobile.JMD_SecurityBook;

import java.util.Iterator;
import java.util.List;

final class BookItemClickListener implements AdapterView.OnItemClickListener {
	final LxiSecurityBookActivity activity;

	BookItemClickListener(LxiSecurityBookActivity securityBookActivity) {
		super();
		activity = securityBookActivity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int i,
			long l) {
		// A tap does nothing when there are no search results.
		if ((activity.searchResults != null)
				&& (activity.searchResults.size() > 0)) {
			JMD_SecurityBook book = (JMD_SecurityBook) activity.searchResults
					.get(i);
			Iterator iterator = activity.bookGroups.keySet()
					.iterator();
			// j and k stay -1 when no book in the groups has the same title.
			int j = -1;
			int k = -1;
			// find the group and child position of the selected book
			while (iterator.hasNext()) {
				String s = (String) iterator.next();
				List list = (List) activity.bookGroups.get(s);
				if (list != null && list.size() > 0) {
					for (int i1 = 0; i1 < list.size(); i1++) {
						// Matching is by title only and the scan never stops early, so when titles
						// repeat, the last match visited wins.
						if (((JMD_SecurityBook) list.get(i1)).getItemTitle()
								.equals(
										book
												.getItemTitle())) {
							j = activity.categories
									.indexOf(s);
							k = i1;
						}
					}
				}
			}
			Intent intent = new Intent(activity,
					LxiSecurityBookDetailActivity.class);
			intent.putExtra("SecurityBook", book);
			intent.putExtra("GroupPosition", j);
			intent.putExtra("ChildPosition", k);
			activity.startActivityForResult(intent, 0);
			// The keyboard is hidden from the search input's window after the detail screen is
			// started.
			if (activity.inputMethodManager != null)
				activity.inputMethodManager.hideSoftInputFromWindow(
						activity.searchInput.getWindowToken(), 0);
			return;
		}
	}
}
