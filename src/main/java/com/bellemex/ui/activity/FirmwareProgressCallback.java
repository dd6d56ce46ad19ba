/*
 * Verification state callback. onEnable blocks the calling thread for two seconds, then
 * re-requests verification and increments pendingCount while that count is below 10; the call that
 * finds 10 resets it to 0 without a request. onDisable closes an open delete dialog and starts the
 * device backup.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.StateCallback;

final class FirmwareProgressCallback implements StateCallback {
	final FirmwareManagerActivity activity;
	FirmwareProgressCallback(FirmwareManagerActivity activity)	{
		this.activity = activity;
	}

	@Override
	public final void onEnable() {
		try {
			Thread.sleep(2000);// 休眠2秒
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// 不足10次时重试，否则重置计数
		if (activity.pendingCount < 10) {
			activity.requestFirmwareVerification();
			activity.pendingCount += 1;
		} else {
			activity.pendingCount = 0;
		}
	}

	@Override
	public final void onDisable() {
		if (activity.deleteDialog != null && activity.deleteDialog.isShowing()) {
			activity.deleteDialog.dismiss();
		}
		activity.startDeviceBackup();
	}
}
