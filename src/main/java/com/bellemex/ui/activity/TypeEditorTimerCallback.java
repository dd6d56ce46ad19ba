/*
 * Retries the device connection for the type editor while the state callback reports enabled, and
 * saves the type when it reports disabled.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.StateCallback;

/**
 * StateCallback for the type editor that polls the device again up to 10 times.
 */
final class TypeEditorTimerCallback implements StateCallback {

	TypeEditorTimerCallback(TypeEditorActivity activity2) {
		activity = activity2;
	}

	final TypeEditorActivity activity;
	
	@Override
	public void onEnable() {
		try {
			// Blocks whichever thread delivers onEnable for two seconds before deciding whether to
			// retry.
			Thread.sleep(2000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// If the counter starts at 0, enables 1 through 10 each retry and raise it to 10; the
		// eleventh enable resets it to 0 and starts no connection.
		if (activity.pendingCount < 10) {
			TypeEditorActivity.startDeviceConnection(activity);
			activity.pendingCount++;
		} else {
			activity.pendingCount = 0;
		}
	}

	@Override
	public void onDisable() {
		TypeEditorActivity.saveType(activity);
	}
}
