package com.bellemex.ui.activity;

import android.widget.CompoundButton;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Switch for the automatic backup setting.
 */
final class BackAutoCheckedListener implements CompoundButton.OnCheckedChangeListener {

	BackAutoCheckedListener(BackAutoActivity backautoactivity) {
		activity = backautoactivity;
	}

	final BackAutoActivity activity;
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.timeNumberLayout.setVisibility(0);
			activity.showHideLayout.setVisibility(0);
			// With no saved interval, it defaults to 10 days with the current time as the start.
			if (activity.days == 0 || activity.extraInfo == null) {
				activity.days = 10;
				activity.timeNumberText.setText("10天");
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				activity.extraInfo = format.format(new Date());
				return;
			}
		} else {
			activity.timeNumberLayout.setVisibility(8);
			activity.showHideLayout.setVisibility(8);
			activity.days = 0;
			// Turning it off clears both fields, so save removes the config.
			activity.extraInfo = null;
		}
	}
}
