/*
 * Keeps the message and time views of one feedback row, looked up once from the inflated view.
 */
package com.bellemex.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.bellemex.R;

/**
 * 类说明: 反馈
 */
final class FeedBackHolder {

	public TextView messageView;
	public TextView timeView;
	final FeedBackAdapter owner;

	/**
	 * Looks up both views when the row is first inflated.
	 */
	FeedBackHolder(FeedBackAdapter owner, View view) {
		this.owner = owner;
		messageView = (TextView) view.findViewById(R.id.text_feed_message);
		timeView = (TextView) view.findViewById(R.id.tv_feed_back_time);
	}
}
