/*
 * Answers message code 10, which LxiSetPolicyModifyShakeListener sends on a shake; every other
 * code only gets Handler's default handling.
 */
package com.bellemex.ui.activity.backupdetail;

import android.os.Handler;
import android.os.Message;

/**
 * 处理消息（修改策略页面）
 */
final class LxiSetPolicyModifyHandler extends Handler {

	final LxiSetPolicyModifyPasswordActivity activity;

	LxiSetPolicyModifyHandler(LxiSetPolicyModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 10:
				// The sound plays first, then a new password is generated and coloured.
				activity.mediaPlayer.start();
				String str = PasswordPolicyUtil.generate(activity.policyNum, activity.policyMap);
				// The new text replaces anything the user typed in et_show_pass.
				activity.et_show_pass.setText(str);
				activity.colorizePassword();
				break;
		}
	}
}
