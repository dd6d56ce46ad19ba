/*
 * Leaves the pair list. With no stored devices it goes to FirstDeviceActivity, otherwise to
 * EquipmentActivity, and finishes either way.
 */
package com.bellemex.ui.activity;

import android.content.Intent;
import android.view.View;

final class PairListNextClickListener implements View.OnClickListener {
	final PairListActivity activity;

	PairListNextClickListener(PairListActivity pactivity) {
		activity = pactivity;
	}

	@Override
	public final void onClick(View v) {
		// 如果一个设备都没有，回到设备增加页面
		if (activity.deviceDao.listDevices().size() == 0) {
			Intent intent = new Intent(activity.getApplicationContext(),
					FirstDeviceActivity.class);
			activity.startActivity(intent);
			activity.finish();

		} else {
			Intent intent = new Intent(activity.getApplicationContext(),
					EquipmentActivity.class);
			activity.startActivity(intent);
			activity.finish();

		}

		// These steps run after finish(), which only schedules the close, so the shader view and
		// mService can still be used. An open connection is dropped.
		activity.shaderView.hide();
		if (activity.mService.isConnected()) {
			activity.mService.disconnect();
		}

	}
}
