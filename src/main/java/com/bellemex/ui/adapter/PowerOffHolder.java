/*
 * Keeps the title and selection-icon views of one power option row.
 */
package com.bellemex.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 类说明: 节点
 */
final class PowerOffHolder {
	final PowerOffAdapter owner;
	TextView titleView;
	ImageView iconView;

	PowerOffHolder(PowerOffAdapter owner) {
		this.owner = owner;
	}
}
