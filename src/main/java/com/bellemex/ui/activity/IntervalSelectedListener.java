/*
 * Reacts to wheel scrolling: it copies the shown item into the interval label and sets the day
 * count from the row index.
 */
package com.bellemex.ui.activity;

import android.util.Log;

import com.bellemex.ui.view.OnWheelViewListener;

final class IntervalSelectedListener extends OnWheelViewListener {

	IntervalSelectedListener(BackAutoIntervalPickerListener backautointervalpickerlistener) {
		picker = backautointervalpickerlistener;
	}

	final BackAutoIntervalPickerListener picker;
	
	@Override
	public void onSelected(int selectedIndex, String item) {
		Log.d("------------>", (new StringBuilder()).append("[Dialog]selectedIndex: ").append(selectedIndex).append(", item: ").append(item).toString());
		picker.activity.timeNumberText.setText(item);
		// Index 2 sets 10 days, and indexes 3 through 7 set 30, 60, 90, 180 and 360. Any other
		// index keeps the previous day count, even though the label shows the new item.
		if (selectedIndex == 2)
			picker.activity.days = 10;
		if (selectedIndex == 3)
			picker.activity.days = 30;
		else if (selectedIndex == 4)
			picker.activity.days = 60;
		else if (selectedIndex == 5)
			picker.activity.days = 90;
		else if (selectedIndex == 6)
			picker.activity.days = 180;
		else if (selectedIndex == 7)
			picker.activity.days = 360;
		
	}

}
