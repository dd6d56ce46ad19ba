/*
 * Caches one search row's views so getView can skip findViewById on recycled rows, and keeps a
 * reference to its adapter.
 */
package com.bellemex.ui.activity.backupdetail;

import android.widget.ImageView;
import android.widget.TextView;

final class BookViewHolder {
	final BookListAdapter adapter;
	ImageView icon;
	ImageView iconRight;
	TextView title;

	TextView desc;
	TextView date;
	BookViewHolder(BookListAdapter bookAdapter) {
		super();
		adapter = bookAdapter;
	}
}
