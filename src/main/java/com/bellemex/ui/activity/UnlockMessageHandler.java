/*
 * Receives countdown messages from UnlockCountdownTask: 100000 refreshes the countdown display,
 * and 100001 restores the send-code view.
 */
package com.bellemex.ui.activity;

import android.os.Handler;
import android.os.Message;

final class UnlockMessageHandler extends Handler {

	UnlockMessageHandler(UnlockDevicesActivity unlockdevicesactivity) {
		activity = unlockdevicesactivity;
	}

	final UnlockDevicesActivity activity;
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100000:
			UnlockDevicesActivity.showCountdownState(activity);
			break;
		case 100001:
			UnlockDevicesActivity.resetSendCodeView(activity);
			break;
		}
	}
}
