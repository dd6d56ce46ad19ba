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
		// The text is cleared first so resetPasswordState works on an empty password.
		activity.passwordText = "";
		// This runs on timeout, which returns the modify screen to its start state.
		LxiSetPolicyModifyPasswordActivity.saveSecurityRecord(activity);
	}
}
