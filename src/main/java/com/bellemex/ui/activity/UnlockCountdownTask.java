/*
 * Runs one step of the resend-code countdown. View changes go through the activity's handler as
 * message codes 100000 and 100001 rather than running on the timer thread.
 */
package com.bellemex.ui.activity;

import android.os.Message;

import java.util.TimerTask;

final class UnlockCountdownTask extends TimerTask {

	UnlockCountdownTask(UnlockDevicesActivity unlockdevicesactivity) {
		activity = unlockdevicesactivity;
	}

	final UnlockDevicesActivity activity;
	
	@Override
	public void run() {
		Message message = Message.obtain();
		message.what = 100000;
		activity.handler.sendMessage(message);
		// When the counter reaches 0, the state is reset, the task cancels itself, and 100001
		// tells the handler to restore the send-code view.
		activity.countdown--;
		if (activity.countdown == 0) {
			UnlockDevicesActivity.resetCountdown(activity);
			activity.timerTask.cancel();
			Message msg = Message.obtain();
			msg.what = 100001;
			activity.handler.sendMessage(msg);
		}
	}
}
