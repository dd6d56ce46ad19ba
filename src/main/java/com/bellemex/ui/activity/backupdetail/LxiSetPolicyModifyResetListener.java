package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.CompletionCallback;

/**
 * 清空密码并重置状态（修改策略页面）
 */
final class LxiSetPolicyModifyResetListener implements CompletionCallback {

	final LxiSetPolicyModifyPasswordActivity activity;

	LxiSetPolicyModifyResetListener(LxiSetPolicyModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeout() {
		// Runs once the device has left exclusive mode. The entry is saved without its password
		// first; LxiSetPolicyModifyVerifyListener then sends the password the device asks for.
		activity.passwordText = "";
		LxiSetPolicyModifyPasswordActivity.saveSecurityRecord(activity);
	}
}
