/*
 * Adapter for the search result list. It reads activity.searchResults on every call, so callers
 * change that list and then call notifyDataSetChanged. Each row shows an icon chosen by title and
 * protection level, plus the title, the description and a date label.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.util.StringUtils;

final class BookListAdapter extends BaseAdapter {
	final LxiSecurityBookActivity activity;

	private BookListAdapter(LxiSecurityBookActivity securityBookActivity) {
		super();
		activity = securityBookActivity;
	}

	BookListAdapter(LxiSecurityBookActivity securityBookActivity, byte marker) {
		this(securityBookActivity);
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, so getView is never asked for rows in that case.
		return activity.searchResults != null ? activity.searchResults.size() : 0;
	}

	@Override
	public final Object getItem(int i) {
		if (activity.searchResults != null) {
			return activity.searchResults.get(i);
		} else {
			return null;
		}
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		BookViewHolder holder;
		// Rows are recycled: a view is inflated and its holder stored as the tag only when no old
		// view is passed in.
		if (view == null) {
			view = View
					.inflate(activity, R.layout.item_expand_group_child, null);
			holder = new BookViewHolder(this);
			holder.icon = (ImageView) view
					.findViewById(R.id.iv_child_icon);
			holder.title = (TextView) view
					.findViewById(R.id.tv_child_title);
			holder.iconRight = (ImageView) view
					.findViewById(R.id.iv_child_icon_right);
			holder.desc = (TextView) view
					.findViewById(R.id.tv_child_desc);
			holder.date = (TextView) view
					.findViewById(R.id.tv_child_date);
			view.setTag(holder);
		} else {
			holder = (BookViewHolder) view.getTag();
		}
		JMD_SecurityBook book = (JMD_SecurityBook) activity.searchResults.get(i);
		// A book with exactly this title gets yun_icon. Otherwise protect level 1 selects
		// book_lock and any other level selects tab_2_book1.
		if ("极密云".equals(book.getItemTitle())) {
			holder.icon.setImageResource(R.drawable.yun_icon);
			// INVISIBLE keeps the right icon's space in the layout.
			holder.iconRight.setVisibility(View.INVISIBLE);
		} else if (book.getProtectLevel() == 1) {
			holder.icon.setImageResource(R.drawable.book_lock);
			holder.iconRight.setVisibility(View.VISIBLE);
		} else {
			holder.icon.setImageResource(R.drawable.tab_2_book1);
			holder.iconRight.setVisibility(View.VISIBLE);
		}
		holder.title.setText(book.getItemTitle());
		holder.desc.setText(book.getItemDesc());
		String s = StringUtils.formatDate(book
				.getLastDate());
		// The current time is divided by 1000 to give seconds, the unit that formatDate also
		// receives for getLastDate. When both format to the same string, the label shows the
		// literal instead of the date.
		String s1 = StringUtils.formatDate(System.currentTimeMillis() / 1000L);
		if (s1.equals(s)) {
			s = "今天";
		}
		holder.date.setText(s);
		return view;
	}
}
