/*
 * Clicking back only finishes the modify-password policy activity given to the constructor;
 * nothing is saved first.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * 处理返回按钮点击（修改策略页面）
 */
final class LxiSetPolicyModifyBackClickListener implements View.OnClickListener {

	final LxiSetPolicyModifyPasswordActivity activity;

	LxiSetPolicyModifyBackClickListener(LxiSetPolicyModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
