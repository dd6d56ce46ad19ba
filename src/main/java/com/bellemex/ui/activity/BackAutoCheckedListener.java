/*
 * Handles the automatic backup switch on the activity. Checking it shows the interval rows and
 * fills in defaults; unchecking it hides them and clears the stored days and timestamp.
 */
package com.bellemex.ui.activity;

import android.widget.CompoundButton;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

final class BackAutoCheckedListener implements CompoundButton.OnCheckedChangeListener {

	BackAutoCheckedListener(BackAutoActivity backautoactivity) {
		activity = backautoactivity;
	}

	final BackAutoActivity activity;
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.timeNumberLayout.setVisibility(View.VISIBLE);
			activity.showHideLayout.setVisibility(View.VISIBLE);
			// Defaults of ten days and the current time are filled in only when either value is
			// unset, so checking again keeps an interval already chosen.
			if (activity.days == 0 || activity.extraInfo == null) {
				activity.days = 10;
				activity.timeNumberText.setText("10天");
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				activity.extraInfo = format.format(new Date());
				return;
			}
		} else {
			activity.timeNumberLayout.setVisibility(View.GONE);
			activity.showHideLayout.setVisibility(View.GONE);
			// Zero days with a null timestamp is the state the save listener turns into removing
			// the device's config.
			activity.days = 0;
			activity.extraInfo = null;
		}
	}
}
