package com.bellemex.ui.activity.backupdetail;

import android.os.Handler;
import android.os.Message;

/**
 * 处理消息
 */
final class LxiSetPolicyHandler extends Handler {

	final LxiSetPolicyActivity activity;

	LxiSetPolicyHandler(LxiSetPolicyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only what == 10, sent by the shake listener, is handled; other messages are ignored.
		switch (msg.what) {
			case 10:
				// The sound plays before a new password is generated and shown.
				activity.mediaPlayer.start();
				String str = PasswordPolicyUtil.generate(activity.policyNum, activity.policyMap);
				activity.et_show_pass.setText(str);
				// colorizePassword runs after the text is set, so it works from the new password.
				activity.colorizePassword();
				break;
		}
	}
}
