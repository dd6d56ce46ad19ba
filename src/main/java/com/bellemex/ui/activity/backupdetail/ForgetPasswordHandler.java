/*
 * Runs CountdownTimerTask's messages on the handler's thread. 100000 refreshes the countdown
 * display, 100001 restores the send-code view, and other codes are ignored.
 */
package com.bellemex.ui.activity.backupdetail;

import android.os.Handler;
import android.os.Message;

/**
 * 倒计时消息处理
 *
 */
final class ForgetPasswordHandler extends Handler {

	final LxiForgetPasswordActivity activity;

	ForgetPasswordHandler(LxiForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100000:
			activity.showCountdown();
			break;

		case 100001:
			activity.resetSendCodeView();
			break;
		default:
			break;
		}
	}

}
