/*
 * Binds feedback entries to rows, showing each message and its time text. The list can be replaced
 * through setFeedbacks, and rows are reused through a FeedBackHolder kept in the view tag.
 */
package com.bellemex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bellemex.R;
import com.bellemex.constants.FeedBackInfo;
import com.bellemex.util.Logger;

import java.util.List;

/**
 * 类说明: 反馈适配器
 */
public final class FeedBackAdapter extends BaseAdapter {
	private Context context;
	private List<FeedBackInfo> feedbacks;
	private LayoutInflater inflater;

	public FeedBackAdapter(Context context, List<FeedBackInfo> feedbacks) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.feedbacks = feedbacks;
	}

	/**
	 * 更新
	 */
	public void setFeedbacks(List<FeedBackInfo> feedbacks) {
		// Only swaps the reference; nothing here asks the list to redraw.
		this.feedbacks = feedbacks;
	}

	@Override
	public int getCount() {
		// Requires a non-null list, both from the constructor and from setFeedbacks.
		return feedbacks.size();
	}

	@Override
	public Object getItem(int position) {
		return feedbacks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedBackHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.feed_back_tab_list, null);
			holder = new FeedBackHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (FeedBackHolder) convertView.getTag();
		}

		holder.messageView.setText(feedbacks.get(position).getFeedMessage());
		// Both fields are logged on every bind, so scrolling writes a log line per visible row.
		Logger.logInfo("适配器mes", feedbacks.get(position).getFeedMessage());
		holder.timeView.setText(feedbacks.get(position).getTime());
		Logger.logInfo("适配器time", feedbacks.get(position).getTime());

		return convertView;
	}
}
