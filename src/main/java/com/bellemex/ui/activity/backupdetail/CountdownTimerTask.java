/*
 * Each tick posts message 100000 to the activity handler, then decrements the shared secondsLeft
 * counter. ForgetPasswordHandler turns these messages into UI updates on its own thread.
 */
package com.bellemex.ui.activity.backupdetail;

import android.os.Message;

import java.util.TimerTask;

/**
 * 倒计时刷新判断
 *
 */
final class CountdownTimerTask extends TimerTask {

	final LxiForgetPasswordActivity activity;

	CountdownTimerTask(LxiForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = Message.obtain();
		message.what = 100000;
		activity.handler.sendMessage(message);
		--activity.secondsLeft;
		// Starting from 1, a tick decrements to 0, resets the counter to 180, cancels
		// countdownTask and posts 100001 to reset the send-code view.
		if (activity.secondsLeft == 0) {
			activity.secondsLeft = 180;
			// 停止计时
			activity.countdownTask.cancel();
			Message message2 = Message.obtain();
			message2.what = 100001;
			activity.handler.sendMessage(message2);
		}
	}

}
