package com.bellemex.ui.activity;

import com.bellemex.drive.BluetoothLeManager;

/**
 * Closes the connect dialog and resets the list. The destroyed flag is set even when no dialog is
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
			// 8 and 0 are View.GONE and View.VISIBLE. The no-scan layout is shown only while it is
			// hidden and Bluetooth is off.
			if ((!BluetoothLeManager.sEnabled)
					&& (activity.noScanLayout.getVisibility() == 8))
				activity.noScanLayout.setVisibility(0);
		}
		activity.destroyed = true;
	}
}
