/*
 * Saves the backup choice for the activity's device and closes the screen.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.util.ConfigStore;

final class BackAutoSaveClickListener implements View.OnClickListener {

	BackAutoSaveClickListener(BackAutoActivity activity2) {
		activity = activity2;
	}

	final BackAutoActivity activity;
	
	@Override
	public void onClick(View v) {
		// If either value is unset, the device's config entry is removed. Otherwise days and
		// timestamp are stored joined by "&", so 30 days gives "30&" followed by the timestamp.
		if (activity.extraInfo == null || activity.days == 0) {
			ConfigStore.removeConfig(activity.deviceId);
		} else {
			StringBuilder stringBuilder = new StringBuilder();
			String content = stringBuilder.append(activity.days).append("&")
					.append(activity.extraInfo).toString();
			ConfigStore.putConfig(activity.deviceId, content);
		}
		activity.finish();
	}
}
