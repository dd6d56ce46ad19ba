/*
 * Picks at most one nearby Bluetooth device from scan results and shows it as a single list row.
 * onDeviceFound skips devices whose address is already in the local device store. It then takes
 * the first device whose name matches one of several patterns and whose signal lies strictly
 * between -100 and 0. It records a status code for that device and passes it to the listener.
 * reset clears the choice so that a later scan result can be picked.
 */
package com.bellemex.ui.adapter;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.DeviceInfo;
import com.bellemex.callback.DeviceFoundCallback;
import com.bellemex.database.AppDatabaseDao;
import com.bellemex.util.Logger;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

import java.util.List;

/**
 * 类说明: 配对
 */
public final class BluetoothDeviceAdapter extends BaseAdapter {
	/**
	 * The device shown in the list. It stays non-null from the first accepted scan until reset is
	 * called.
	 */
	private BluetoothDevice selectedDevice = null;// 唯一的一个设备
	/**
	 * Once true, later scan results are ignored, so the first qualifying device wins.
	 */
	private boolean hasSelection = false;
	private AppDatabaseDao deviceStore = new AppDatabaseDao();
	private DeviceFoundCallback listener;
	/**
	 * 1- 安盾,
	 * 2-K2,
	 * 3-密盘
	 */
	private int status;

	/**
	 * Clears the choice so the next matching scan result is accepted again. It does not ask the
	 * list to redraw.
	 */
	public void reset() {
		hasSelection = false;
		selectedDevice = null;
	}

	public void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanResult) {
		Logger.logInfo("**", "@@" + device.getName());
		// The stored device list is read again on every scan callback; a saved address ends
		// handling of that result at once.
		List<DeviceInfo> savedDevices = deviceStore.listDevices();

		if (savedDevices.size() > 0) {
			for (DeviceInfo devi : savedDevices) {
				if (devi.getAddress().equals(device.getAddress())) {
					return;
				}
			}
		}
		// Both the name test and the signal range must pass; for example an rssi of -100 or of 0
		// is rejected.
		if ((device.getName().startsWith("BLE") || device.getName().startsWith("LGBLE") || device.getName().contains("K2") || device.getName().contains("E3040"))

				&& !hasSelection && rssi < 0 && rssi > -100) {// 发现的新设备
			selectedDevice = device;
			hasSelection = true;
			// When the raw scan record, as upper-case hex, starts with the fixed prefix and a
			// listener is set, status becomes 3 and onDeviceLost is called. Without a listener the
			// else branch runs instead, setting status 1 or 2 with no callback.
			if (StringUtils.bytesToHexUpper(scanResult).startsWith("04FF11FF00") && listener != null) {
				status = 3;
				listener.onDeviceLost(selectedDevice);
			} else {
				if (device.getName().contains("K2")) {
					status = 2;

				} else
					status = 1;

				if (listener != null) {
					listener.onDeviceFound(selectedDevice);
				}
			}
		}

	}

	public void setListener(DeviceFoundCallback listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// The list shows either nothing or the single chosen device.
		return selectedDevice == null ? 0 : 1;
	}

	@Override
	public Object getItem(int position) {
		return selectedDevice;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DevicePairHolder holder = null;
		if (convertView == null) {
			holder = new DevicePairHolder(this);
			convertView = ToastUtils.inflateLayout(R.layout.pair_item);
			holder.nameView = (TextView) convertView.findViewById(R.id.equipment_name);
			holder.actionView = (TextView) convertView.findViewById(R.id.tv_to_bond);
			convertView.setTag(holder);
		} else {
			holder = (DevicePairHolder) convertView.getTag();
		}

		if (selectedDevice != null) {
			String name = selectedDevice.getName();
			// Status 2 gets the pairing label; statuses 1 and 3 get the connect label.
			if (status == 2)
				holder.actionView.setText("去配对");
			else
				holder.actionView.setText("开始连接");
			// Keeps the end of the address after index 11 and drops the colons. For example
			// "12:34:56:78:9A:BC" gives ":9A:BC" and then "9ABC".
			String address = selectedDevice.getAddress().substring(11).replace(":", "");
			if (name.length() > 0) {
				// Only status 1 adds the address suffix to the name; statuses 2 and 3 show the
				// bare name.
				if (status != 1) {
					holder.nameView.setText(name);
				} else {
					holder.nameView.setText(name + "-" + address);
				}
			}
		}

		return convertView;
	}
}
