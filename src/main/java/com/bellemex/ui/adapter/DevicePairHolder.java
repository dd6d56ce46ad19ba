/*
 * Keeps the name and action-label views of the single device row built by BluetoothDeviceAdapter.
 */
package com.bellemex.ui.adapter;

import android.widget.TextView;

final class DevicePairHolder {
	final BluetoothDeviceAdapter owner;
	TextView nameView;
	TextView actionView;

	DevicePairHolder(BluetoothDeviceAdapter owner) {
		this.owner = owner;
	}
}
