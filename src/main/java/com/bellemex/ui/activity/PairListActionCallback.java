package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.callback.ConnectionCallback;
import com.bellemex.drive.BluetoothLeManager;

/**
 * Result of a connect attempt. When stopRetrying is set, a failure resets the screen; otherwise it
 * retries the selected device.
 */
final class PairListActionCallback implements ConnectionCallback {
	final PairListActivity activity;

	PairListActionCallback(PairListActivity pactivity) {
		activity = pactivity;
	}

	@Override
	public final void onSucceed() {
		activity.queryArmInfo();
	}

	@Override
	public final void onFail() {

		if (activity.stopRetrying) {

			activity.dismissConnectDialog();
			// Sets resumed again so that PairListItemClickListener accepts the next tap.
			activity.resumed = true;
			if (activity.pairAdapter != null) {
				activity.pairAdapter.reset();
				activity.pairAdapter.notifyDataSetChanged();
			}

			if ((!BluetoothLeManager.sEnabled)
					&& (activity.noScanLayout.getVisibility() == View.GONE)) {
				activity.noScanLayout.setVisibility(View.VISIBLE);
				// The selection is cleared only on the Bluetooth-off path; startScan keeps it.
				activity.selectedDevice = null;
			} else {
				activity.startScan();
			}

		} else {
			
			// This retry goes on as long as stopRetrying stays false and each attempt fails.
			if(activity.selectedDevice!=null)
			activity.connectDevice(activity.selectedDevice);

		}
	}
}
