/*
 * Leaves the welcome screen: with no devices it opens FirstDeviceActivity, otherwise
 * EquipmentActivity, and it finishes the welcome activity either way.
 */
package com.bellemex.ui.activity;

import android.content.Intent;

import java.util.List;

final class WelcomeNavigateTask implements Runnable {

	WelcomeNavigateTask(WelcomeActivity activity2, List list) {
		activity = activity2;
		devices = list;
	}

	
	final WelcomeActivity activity;
	final List devices;
	@Override
	public void run() {
		Intent intent;
		// devices must not be null, since size() is called on it directly.
		if (devices.size() == 0) {
			intent = new Intent(activity, FirstDeviceActivity.class);
			activity.startActivity(intent);
		} else {
			intent = new Intent(activity, EquipmentActivity.class);
			activity.startActivity(intent);
		}
		activity.finish();
	}
}
