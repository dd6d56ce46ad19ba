/*
 * Click listener bound to one list position; it asks the equipment activity to show its
 * delete-record dialog for the device address stored at that position.
 */
package com.bellemex.ui.activity;

import android.view.View;

final class DeviceDeleteListener implements View.OnClickListener {
	final DeviceListAdapter adapter;
	final int position;
	DeviceDeleteListener(DeviceListAdapter adapter, int position)	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		EquipmentActivity.showDeleteRecordDialog(adapter.activity, adapter.activity.deviceAdapter.getDevices().get(position).getAddress());
	}
}
