/*
 * Keeps the arrow, title and count views of one group row; SecurityBookAdapter fills them on
 * inflation.
 */
package com.bellemex.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 类说明: holder
 */
final class ExpandGroupHolder {
	final SecurityBookAdapter owner;
	ImageView iconView;
	TextView titleView;
	TextView countView;

	ExpandGroupHolder(SecurityBookAdapter owner) {
		this.owner = owner;
	}
}
