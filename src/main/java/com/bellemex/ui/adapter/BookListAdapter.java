/*
 * Shows books in a list grouped under first-letter headers, with an icon and description that
 * depend on each book's protect level. Sections are character codes: getSectionForPosition returns
 * the first character of a title, and getPositionForSection finds the first row whose upper-cased
 * title starts with that code. getView shows a header only on the row that getPositionForSection
 * returns for its section. setBooks must be called before the list is shown, because books starts
 * as null.
 */
package com.bellemex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.bellemex.R;
import com.bellemex.mobile.JMD_SecurityBook;

import java.util.ArrayList;

/**
 * 文件编辑时的列表适配器
 */
public final class BookListAdapter extends BaseAdapter implements SectionIndexer {
	private Context context;
	private LayoutInflater inflater;

	private ArrayList<JMD_SecurityBook> books;

	public BookListAdapter(Context context) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public void setBooks(ArrayList<JMD_SecurityBook> list) {
		// A null list is replaced by an empty one, so later counts return 0 instead of throwing.
		books = list != null ? list : new ArrayList<JMD_SecurityBook>();
	}

	@Override
	public int getCount() {
		return books.size();
	}

	@Override
	public Object getItem(int position) {
		return books.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取字母索引的位置
	 */
	@Override
	public int getPositionForSection(int section) {
		// A linear scan from the top, so the first book with that letter wins.
		for (int i = 0; i < getCount(); i++) {
			if (books.get(i).getTitle().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		// No book starts with that section.
		return -1;
	}

	/**
	 * 获取字母索引的位置
	 */
	@Override
	public int getSectionForPosition(int position) {
		// 用于获取item首字母
		return books.get(position).getTitle().charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendsHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_friends, null);
			holder = new FriendsHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (FriendsHolder) convertView.getTag();
		}

		JMD_SecurityBook book = books.get(position);
		holder.nameView.setText(book.getItemTitle());
		// The header shows only on the first row of its letter. For example, with titles "Apple",
		// "Axe" and "Bee", rows 0 and 2 show headers and row 1 does not.
		if (position == getPositionForSection(getSectionForPosition(position))) {
			holder.titleBar.setVisibility(View.VISIBLE);
			holder.titleView.setText(book.getTitle());
		} else {
			holder.titleBar.setVisibility(View.GONE);
		}
		// Level 0 shows the description. Any other level swaps the icon and clears the text, which
		// a reused row would otherwise keep.
		if (book.getmtProtectLevel() == 0) {
			holder.saveIcon.setImageResource(R.drawable.tab_2_rec3);
			holder.descView.setText(book.getItemDesc());
		} else {
			holder.saveIcon.setImageResource(R.drawable.note_unread);
			holder.descView.setText("");
		}

		return convertView;
	}
}
