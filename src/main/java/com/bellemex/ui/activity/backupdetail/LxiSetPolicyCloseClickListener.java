/*
 * Clicking close only finishes the password-policy activity, the same as its back control.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * 处理关闭按钮点击
 */
final class LxiSetPolicyCloseClickListener implements View.OnClickListener {

	final LxiSetPolicyActivity activity;

	LxiSetPolicyCloseClickListener(LxiSetPolicyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
