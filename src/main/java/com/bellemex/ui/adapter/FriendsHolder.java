/*
 * Keeps the views of one BookListAdapter row: the section header bar and its title, plus the book
 * name, description and icon.
 */
package com.bellemex.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellemex.R;

/**
 * 类说明:  加密文件编辑
 */
final class FriendsHolder {
	final BookListAdapter owner;
	public TextView descView;
	public View titleBar;
	public TextView nameView;
	public TextView titleView;
	public ImageView saveIcon;

	FriendsHolder(BookListAdapter owner, View view) {
		this.owner = owner;
		descView = (TextView) view.findViewById(R.id.tv_desc);
		// Kept as a plain View because only its visibility is changed, to show or hide the letter
		// header.
		titleBar = view.findViewById(R.id.ll_title);
		nameView = (TextView) view.findViewById(R.id.friends_tvName);
		titleView = (TextView) view.findViewById(R.id.friends_tvTitle);
		saveIcon = (ImageView) view.findViewById(R.id.group_save);
	}
}
