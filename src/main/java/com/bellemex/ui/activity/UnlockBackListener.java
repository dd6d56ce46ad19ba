/*
 * Back button for the unlock screen: hides the keyboard for the clicked view, then closes the
 * activity.
 */
package com.bellemex.ui.activity;

final class UnlockBackListener implements android.view.View.OnClickListener {

	UnlockBackListener(UnlockDevicesActivity unlockdevicesactivity) {
		activity = unlockdevicesactivity;
	}

	final UnlockDevicesActivity activity;
	
	@Override
	public void onClick(android.view.View v) {
		activity.hideKeyboard(v);
		activity.finish();
	}
}
