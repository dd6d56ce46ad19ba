/*
 * Keeps the icon, title, side icon, description and date views of one book child row;
 * SecurityBookAdapter fills them on inflation.
 */
package com.bellemex.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 类说明: holder
 */
final class ExpandChildHolder {
	final SecurityBookAdapter owner;
	ImageView iconView;
	TextView titleView;
	ImageView rightIconView;
	TextView descView;
	TextView dateView;

	ExpandChildHolder(SecurityBookAdapter owner) {
		this.owner = owner;
	}
}
