package com.bellemex.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自定义的可滑动的ViewPager
 */
public class CustomViewPager extends ViewPager {

	/**
	 * Behaves exactly as ViewPager. The two constructors let it be built in code and inflated from
	 * XML layouts.
	 */
	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
