package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.drive.BluetoothLeManager;

/**
 * Closes the connect dialog and resets the list. The stopRetrying flag is set even when no dialog is
 * showing.
 */
final class PairListRefreshRunnable implements Runnable {
	final PairListActivity activity;

	PairListRefreshRunnable(PairListActivity pactivity) {
		activity = pactivity;
	}

	@Override
	public final void run() {
		if ((activity.connectDialog != null)
				&& (activity.connectDialog.isShowing())) {
			activity.connectDialog.dismiss();
			if (activity.mService.isConnected())
				activity.mService.disconnect();
			if (activity.pairAdapter != null) {
				activity.pairAdapter.reset();
				activity.pairAdapter.notifyDataSetChanged();
			}
			// The no-scan layout is shown only while it is hidden and Bluetooth is off.
			if ((!BluetoothLeManager.sEnabled)
					&& (activity.noScanLayout.getVisibility() == View.GONE))
				activity.noScanLayout.setVisibility(View.VISIBLE);
		}
		activity.stopRetrying = true;
	}
}
