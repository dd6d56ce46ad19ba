/*
 * Clicking back only finishes the password-policy activity given to the constructor; nothing is
 * saved first.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * 处理返回按钮点击
 */
final class LxiSetPolicyBackClickListener implements View.OnClickListener {

	final LxiSetPolicyActivity activity;

	LxiSetPolicyBackClickListener(LxiSetPolicyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
