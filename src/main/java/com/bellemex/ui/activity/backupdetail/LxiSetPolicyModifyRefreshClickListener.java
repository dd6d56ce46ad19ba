/*
 * On a refresh click, replaces the shown password with a new one that PasswordPolicyUtil builds
 * from the activity's current policyNum and policyMap.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * 处理刷新按钮点击（修改策略页面）
 */
final class LxiSetPolicyModifyRefreshClickListener implements View.OnClickListener {

	final LxiSetPolicyModifyPasswordActivity activity;

	LxiSetPolicyModifyRefreshClickListener(LxiSetPolicyModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String str = PasswordPolicyUtil.generate(activity.policyNum, activity.policyMap);
		activity.et_show_pass.setText(str);
		// It is coloured at once.
		activity.colorizePassword();
	}
}
