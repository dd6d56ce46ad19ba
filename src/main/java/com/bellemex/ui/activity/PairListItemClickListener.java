/*
 * Handles a tap on a pair list entry.
 */
package com.bellemex.ui.activity;

import android.view.View;
import android.widget.AdapterView;

final class PairListItemClickListener implements AdapterView.OnItemClickListener {
	final PairListActivity activity;

	PairListItemClickListener(PairListActivity pactivity) {
		activity = pactivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// resumed works as a one-shot gate: the first tap clears it, and later taps do nothing
		// until PairListActionCallback.onFail sets it back to true.
		if (activity.resumed) {
			activity.resumed = false;

			// Device type 2 opens the Bluetooth settings and cancels the connect timeout. The
			// tapped position is never read; other types connect whatever selectedDevice already
			// holds, if it is set.
			if (activity.deviceType == 2) {
				ActivityLauncher.openBluetoothSettings();
				activity.handler.removeCallbacks(activity.connectTimeoutTask);
			} else {
				// Clears stopRetrying so that a failed connect is retried instead of resetting the
				// screen.
				activity.stopRetrying = false;

				if (activity.selectedDevice != null)
					activity.connectDevice(activity.selectedDevice);
			}

		}
	}
}
