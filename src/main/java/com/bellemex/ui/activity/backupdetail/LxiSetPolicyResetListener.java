/*
 * When onTimeout fires, empties passwordText before calling saveSecurityRecord, so that call sees
 * an empty string.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.CompletionCallback;

/**
 * 清空密码并重置状态
 */
final class LxiSetPolicyResetListener implements CompletionCallback {

	final LxiSetPolicyActivity activity;

	LxiSetPolicyResetListener(LxiSetPolicyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeout() {
		activity.passwordText = "";
		LxiSetPolicyActivity.saveSecurityRecord(activity);
	}
}
