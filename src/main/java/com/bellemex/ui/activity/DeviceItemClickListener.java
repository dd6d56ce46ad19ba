package com.bellemex.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.bellemex.constants.DeviceInfo;

/**
 * Handles taps on the device list. Without a Bluetooth connection it only hands the activity to
 * the BLE manager. Otherwise it records the tapped device, then connects to it when no device is
 * ready, or offers the disconnect dialog when one already is.
 */
final class DeviceItemClickListener implements AdapterView.OnItemClickListener {
	final EquipmentActivity activity;
	DeviceItemClickListener(EquipmentActivity activity)	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long ids) {
		if (!activity.bleManager.isConnected()) {
			// 如果蓝牙未启用，则先启用蓝牙
			activity.bleManager.setActivity(activity);
		} else {
			activity.selectedDevice = ((DeviceInfo) activity.deviceAdapter.getDevices().get(position));
			if (!activity.bleManager.isDeviceReady()) {
				// 未连接时连接所选设备
				activity.connectToDevice(activity.selectedDevice);
				activity.deviceID = activity.selectedDevice.getDeviceID();
				activity.deviceName = activity.selectedDevice.getDeviceName();
			} else {
				EquipmentActivity.showDisconnectDialog(activity);
			}
		}
	}
}
