/*
 * Click listener for the scan cancel button. It stops the BLE scan, sets the activity's connecting
 * flag, hides the slider view and shows the disconnect dialog.
 */
package com.bellemex.ui.activity;

import android.view.View;

final class ScanCancelListener implements View.OnClickListener {
	final EquipmentActivity activity;
	ScanCancelListener(EquipmentActivity activity)	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 点击取消按钮，停止扫描
		activity.bleManager.stopScan();
		activity.connecting = true;
		activity.sliderView.setVisibility(View.GONE);
		EquipmentActivity.showDisconnectDialog(activity);
	}
}
