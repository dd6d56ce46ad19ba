/*
 * Reset-device click handler that opens LxiResetDeviceActivity, dismisses the reset dialog, stops
 * the PIN field's keyboard and closes the PIN screen.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

/**
 * 点击重置设备跳转到重置设备页面
 *
 */
final class InputPinResetClickListener implements View.OnClickListener {

	final LxiInputPinActivity activity;

	InputPinResetClickListener(LxiInputPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LxiResetDeviceActivity.class);
		activity.startActivity(intent);
		activity.resetDialog.dismiss();
		activity.pinInput.StopPassGuardKeyBoard();
		activity.finish();
	}
}
