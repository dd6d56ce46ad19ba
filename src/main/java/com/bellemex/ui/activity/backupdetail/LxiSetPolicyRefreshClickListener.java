package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * 处理刷新按钮点击
 */
final class LxiSetPolicyRefreshClickListener implements View.OnClickListener {

	final LxiSetPolicyActivity activity;

	LxiSetPolicyRefreshClickListener(LxiSetPolicyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A new password is generated with the current length and enabled character types.
		String str = PasswordPolicyUtil.generate(activity.policyNum, activity.policyMap);
		activity.et_show_pass.setText(str);
		// It is coloured right away, just as after a shake or a length change.
		activity.colorizePassword();
	}
}
