/*
 * Keeps the time and count views of one expansion history row.
 */
package com.bellemex.ui.adapter;

import android.widget.TextView;

/**
 * 类说明: holder
 */
final class ExpandHistoryHolder {
	final ExpandHistoryAdapter owner;
	TextView timeView;
	TextView numView;
	
	ExpandHistoryHolder(ExpandHistoryAdapter owner) {
		this.owner = owner;
	}
}
