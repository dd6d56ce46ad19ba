/*
 * Runnable that re-enables the given view. When that view is the activity's next button, it also
 * restores the next label and the active blue background.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;

/**
 * 设置按钮为可点状态
 *
 */
final class ForgetPasswordEnableButtonRunnable implements Runnable {

	final LxiForgetPasswordActivity activity;
	final View view;

	ForgetPasswordEnableButtonRunnable(LxiForgetPasswordActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run() {
		view.setEnabled(true);
		if (view.getId() == activity.nextButton.getId()) {
			activity.nextButton.setText(R.string.btn_next);
			activity.nextButton.setBackgroundResource(R.drawable.login_long_blue);

		}
	}
}
