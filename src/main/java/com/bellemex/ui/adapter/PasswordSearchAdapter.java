/*
 * Shows a list of account strings for search results, one text per row. The list may be null or
 * swapped through setItems; a null list counts as empty.
 */
package com.bellemex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellemex.R;

import java.util.ArrayList;

/**
 * 类说明: 密码账号搜索适配器
 */

public final class PasswordSearchAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<String> items;
	private Context context;

	public PasswordSearchAdapter(Context context, ArrayList<String> items) {
		super();
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
	}

	public void setItems(ArrayList<String> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list yields 0 rows, so getView is not asked for any position.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PasswordSearchHolder holder = null;
		if (convertView == null) {
			holder = new PasswordSearchHolder(this);
			convertView = inflater.inflate(R.layout.item_password_search, null);
			holder.textView = (TextView) convertView.findViewById(R.id.tv_account_search);
			convertView.setTag(holder);
		} else {
			holder = (PasswordSearchHolder) convertView.getTag();
		}
		// Reads the list without a null check, relying on the count being 0 whenever the list is
		// null.
		holder.textView.setText(items.get(position));
		return convertView;
	}
}
