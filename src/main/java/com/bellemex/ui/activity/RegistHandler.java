/*
 * Applies countdown messages on the handler's thread. 100001 calls enableSendCode and 100000 calls
 * disableSendCode; RegistCountdownTask posts both.
 */
package com.bellemex.ui.activity;

import android.os.Handler;
import android.os.Message;

final class RegistHandler extends Handler {
	final RegistActivity activity;

	RegistHandler(RegistActivity pactivity) {
		activity = pactivity;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 100001: // 倒计时结束
			activity.enableSendCode();
			break;
		case 100000: // 按钮倒计时
			activity.disableSendCode();
			break;
		}
	}
}
