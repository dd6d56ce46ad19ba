/*
 * Keeps the single text view of one search result row.
 */
package com.bellemex.ui.adapter;

import android.widget.TextView;

/**
 * 类说明: 搜索holder
 */
final class PasswordSearchHolder {
	final PasswordSearchAdapter owner;
	TextView textView;

	PasswordSearchHolder(PasswordSearchAdapter owner) {
		this.owner = owner;
	}
}
