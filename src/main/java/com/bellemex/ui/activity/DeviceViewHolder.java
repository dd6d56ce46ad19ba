/*
 * Caches the views of one device row, each found by id in the item view passed in. The constructor
 * runs once per new row, and the adapter reads these fields on every bind.
 */
package com.bellemex.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellemex.R;

final class DeviceViewHolder {
	ImageView icon;
	View deleteView;
	TextView addressText;
	final DeviceListAdapter adapter;
	ImageView stateIcon;
	ImageView connIcon;
	TextView stateText;
	TextView typeText;
	DeviceViewHolder(DeviceListAdapter adapter, View itemView)	{
		this.adapter = adapter;
		icon = (ImageView) itemView.findViewById(R.id.iv_icon);
		deleteView = itemView.findViewById(R.id.rl_delete);
		addressText = (TextView) itemView.findViewById(R.id.device_address);
		stateIcon = (ImageView) itemView.findViewById(R.id.state_img);
		stateText = (TextView) itemView.findViewById(R.id.state_text);
		typeText = (TextView) itemView.findViewById(R.id.textView_one);
		connIcon = (ImageView) itemView.findViewById(R.id.iv_conn);
	}
}
