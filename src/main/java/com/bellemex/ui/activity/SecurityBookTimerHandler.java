/*
 * Updates the countdown on the handler's thread. Message 0 writes countdownSeconds followed by 秒
 * into timeText, message 1 shows the time-up toast, and other codes are ignored. countdownSeconds
 * is only read here, never changed.
 */
package com.bellemex.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

final class SecurityBookTimerHandler extends Handler {
	final SecurityBookActivity activity;

	SecurityBookTimerHandler(SecurityBookActivity pactivity) {
		activity = pactivity;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 0: // 倒计时
			activity.timeText.setText(activity.countdownSeconds + "秒");
			break;
		case 1: // 倒计时结束
			ToastUtils.showStringResToast(R.string.dialog_time_up);
			break;
		}
	}
}
