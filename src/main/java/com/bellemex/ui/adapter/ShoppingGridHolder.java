/*
 * Keeps the icon, title and selection-mark views of one grid cell; ShoppingGridAdapter fills them
 * on inflation.
 */
package com.bellemex.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 类说明: holder
 */
public final class ShoppingGridHolder {
	ImageView iconView;
	public TextView titleView;
	public ImageView selectView;
}
