/*
 * Timer tick for the send-code countdown. Each run posts 100000, which RegistHandler maps to
 * disableSendCode, then decrements countdownSeconds. When the count reaches exactly 0, for example
 * on the 60th run from 60, it stops the timer and posts 100001.
 */
package com.bellemex.ui.activity;

import android.os.Message;

import java.util.TimerTask;

final class RegistCountdownTask extends TimerTask {
	final RegistActivity activity;

	RegistCountdownTask(RegistActivity pactivity) {
		activity = pactivity;
	}

	@Override
	public final void run() {
		Message notice = Message.obtain();
		notice.what = 100000;
		activity.countdownHandler.sendMessage(notice);
		activity.countdownSeconds = activity.countdownSeconds - 1;
		if (activity.countdownSeconds == 0) {
			activity.stopCountdownTimer();
			activity.countdownTask.cancel();
			// 通知handler重置倒计时
			Message message = Message.obtain();
			message.what = 100001;
			activity.countdownHandler.sendMessage(message);
		}

	}
}
