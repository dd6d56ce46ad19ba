/*
 * Clicking close only finishes the modify-password policy activity, the same as its back control.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * 处理关闭按钮点击（修改策略页面）
 */
final class LxiSetPolicyModifyCloseClickListener implements View.OnClickListener {

	final LxiSetPolicyModifyPasswordActivity activity;

	LxiSetPolicyModifyCloseClickListener(LxiSetPolicyModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
