/*
 * Opens the detail screen for a tapped search result, passing the group and child positions the
 * same book has in the categorised list.
 */
package com.bellemex.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bellemex.mobile.JMD_SecurityBook;

import java.util.Iterator;
import java.util.List;

final class SecurityBookSearchItemClickListener implements AdapterView.OnItemClickListener {
	final SecurityBookActivity activity;

	SecurityBookSearchItemClickListener(SecurityBookActivity pactivity) {
		activity = pactivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		if ((activity.searchResults != null)
				&& (activity.searchResults.size() > 0)) {
			// paramInt indexes searchResults directly, so the rows shown must follow searchResults
			// in the same order. With no results the tap does nothing.
			JMD_SecurityBook searchBook = (JMD_SecurityBook) activity.searchResults.get(paramInt);

			int groupPosition = -1;
			int childPosition = -1;
			// Every book in every category is checked, and the scan never breaks early. If several
			// books share the title the last match wins, and if none matches both positions stay
			// -1.
			Iterator<String> localIterator = activity.booksByCategory.keySet()
					.iterator();

			while (localIterator.hasNext()) {
				String category = (String) localIterator.next();

				List<JMD_SecurityBook> itemsBook = (List<JMD_SecurityBook>) activity.booksByCategory
						.get(category);

				if ((itemsBook != null) && (itemsBook.size() > 0))

					for (int index = 0; index < itemsBook.size(); index++) {
						JMD_SecurityBook book = (JMD_SecurityBook) itemsBook
								.get(index);
						// Titles are unique, so the book with the same title gives the positions.
						if (book.getItemTitle().equals(searchBook
								.getItemTitle())) {
							// The group comes from categoryNames.indexOf, so a category key
							// missing from categoryNames gives -1 even though the title matched.
							groupPosition = activity.categoryNames
									.indexOf(category);
							childPosition = index;
						}
					}

			}

			Intent intent = new Intent(activity,
					SecurityBookDetailActivity.class);
			intent.putExtra("SecurityBook", searchBook);
			intent.putExtra("GroupPosition", groupPosition);
			intent.putExtra("ChildPosition", childPosition);
			activity.startActivityForResult(intent, 0);
			// The keyboard is hidden only after the detail screen has been started.
			if (activity.inputMethodManager != null)
				activity.inputMethodManager.hideSoftInputFromWindow(
						activity.searchEdit.getWindowToken(), 0);
		}
	}
}
