/*
 * Connection callback for the firmware manager screen. It ignores success, and on failure it calls
 * the activity's dismissDialogsAndFinish.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.ConnectionCallback;

final class RetryCallback implements ConnectionCallback {
	final FirmwareManagerActivity activity;
	RetryCallback(FirmwareManagerActivity activity)	{
		this.activity = activity;
	}

	@Override
	public final void onSucceed() {
	}

	@Override
	public final void onFail() {
		activity.dismissDialogsAndFinish();
	}
}
