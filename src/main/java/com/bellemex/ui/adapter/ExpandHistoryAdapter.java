/*
 * Shows expansion history records as rows, each with a formatted use time and a label built from
 * the expand count. A null list is treated as empty by the count and item methods, and rows are
 * reused through an ExpandHistoryHolder kept in the view tag.
 */
package com.bellemex.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.ExpandHistory;
import com.bellemex.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 类说明: 记录适配器
 */
public final class ExpandHistoryAdapter extends BaseAdapter {

	private final List<ExpandHistory> histories;

	public ExpandHistoryAdapter(List<ExpandHistory> histories) {
		super();
		this.histories = histories;
	}

	@Override
	public int getCount() {
		// A null list shows as empty, so getView is never asked for a row.
		return histories == null ? 0 : histories.size();
	}

	@Override
	public Object getItem(int position) {
		return histories == null ? null : histories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExpandHistoryHolder holder = null;
		if (convertView == null) {
			convertView = ToastUtils.inflateLayout(R.layout.item_expand_history);
			holder = new ExpandHistoryHolder(this);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.numView = (TextView) convertView.findViewById(R.id.tv_expand_num);
			convertView.setTag(holder);
		} else {
			holder = (ExpandHistoryHolder) convertView.getTag();
		}

		ExpandHistory history = histories.get(position);
		// The use time is turned into a Long and formatted as epoch milliseconds. Unlike the
		// backup list, no scaling by 1000 is done here.
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Long.valueOf(history.getUse_time()));
		holder.timeView.setText(time);
		// Places the count between the fixed prefix and suffix; for example 5 gives "扩容5条".
		holder.numView.setText("扩容" + history.getExpand_num() + "条");

		return convertView;
	}
}
