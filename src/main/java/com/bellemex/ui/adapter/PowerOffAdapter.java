/*
 * Shows the titles of a SparseArray as rows and marks one row, chosen by position, with a visible
 * icon. Positions map to keys through keyAt, so rows follow ascending key order, and getItem
 * returns the key rather than the title.
 */
package com.bellemex.ui.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

/**
 * 类说明: 省电适配器
 */
public final class PowerOffAdapter extends BaseAdapter {
	private final SparseArray<String> titles;
	/**
	 * A row position, not a SparseArray key. The default 0 marks the first row.
	 */
	private int selectedPosition = 0;// index

	public PowerOffAdapter(SparseArray<String> titles) {
		super();
		this.titles = titles;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return titles == null ? 0 : titles.size();
	}

	@Override
	public Object getItem(int position) {
		// Callers get the key at this position; the title is shown in getView.
		return titles.keyAt(position);// key
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PowerOffHolder holder = null;
		if (convertView == null) {
			convertView = ToastUtils.inflateLayout(R.layout.item_power_off);
			holder = new PowerOffHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
			convertView.setTag(holder);
		} else {
			holder = (PowerOffHolder) convertView.getTag();
		}

		// Maps position to key and then key to title. For example, with keys {10:"a", 30:"b"},
		// position 1 gives key 30 and then "b".
		holder.titleView.setText(titles.get(titles.keyAt(position)));
		// The icon is set either way, so a reused row does not keep an old mark.
		if (selectedPosition == position) {
			holder.iconView.setVisibility(View.VISIBLE);
		} else {
			holder.iconView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
