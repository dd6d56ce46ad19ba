/*
 * Keeps the name and selection-icon views of one category row; CategoryAdapter fills them when the
 * row is first built.
 */
package com.bellemex.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 类说明: holder
 */
final class CategoryHolder {
	final CategoryAdapter owner;
	TextView nameView;
	ImageView selectIcon;// visibility

	CategoryHolder(CategoryAdapter owner) {
		this.owner = owner;
	}
}
