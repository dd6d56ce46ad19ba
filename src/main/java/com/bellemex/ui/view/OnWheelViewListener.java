package com.bellemex.ui.view;

/**
 * WheelView 选中回调; callers extend it and override onSelected.
 */
public class OnWheelViewListener {
	/**
	 * @param selectedIndex the item's index plus WheelView.OFF_SET
	 */
	public void onSelected(int selectedIndex, String item) {
	}
}
