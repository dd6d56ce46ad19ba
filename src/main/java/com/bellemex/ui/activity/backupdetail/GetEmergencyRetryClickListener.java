/*
 * Retry click handler that hides the keyboard first. If the app service reports a connection, it
 * requests the device status; otherwise it opens EquipmentActivity and closes this screen.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.bellemex.ui.activity.EquipmentActivity;

/**
 * 连接可用时获取设备状态，否则回到设备页面
 *
 */
final class GetEmergencyRetryClickListener implements View.OnClickListener {

	final LxiGetEmergencyActivity activity;

	GetEmergencyRetryClickListener(LxiGetEmergencyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard(activity.codeField);
		boolean disconnect = activity.appService.isConnected();
		// True here means the service is connected, which leads to the status request.
		if (disconnect) {
			activity.requestDeviceStatus();
			Log.i("-------->", "发送获取设备状态");
		} else {
			Intent intent = new Intent(activity, EquipmentActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
