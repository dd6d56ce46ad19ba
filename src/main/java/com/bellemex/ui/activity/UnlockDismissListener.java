/*
 * Closes the unlock screen's current dialog when clicked.
 */
package com.bellemex.ui.activity;

import android.view.View;

final class UnlockDismissListener implements View.OnClickListener {

	UnlockDismissListener(UnlockDevicesActivity unlockdevicesactivity) {
		activity = unlockdevicesactivity;
	}

	final UnlockDevicesActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
