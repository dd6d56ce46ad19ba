/*
 * Confirms the interval dialog: it restarts the timestamp at the current time, logs the days and
 * timestamp pair, and dismisses the dialog.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

final class IntervalConfirmListener implements View.OnClickListener {

	IntervalConfirmListener(BackAutoIntervalPickerListener backautointervalpickerlistener) {
		picker = backautointervalpickerlistener;
	}

	final BackAutoIntervalPickerListener picker;

	@Override
	public void onClick(View v) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Days were already set by IntervalSelectedListener while the wheel scrolled, so
		// confirming only renews the timestamp that is later saved with them.
		picker.activity.extraInfo = format.format(new Date());
		Logger.logInfo("------->", (new StringBuilder())
				.append(String.valueOf(picker.activity.days)).append("&")
				.append(picker.activity.extraInfo).toString());
		picker.activity.dialog.dismiss();
	}
}
