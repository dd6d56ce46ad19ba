/*
 * Click handler that hides the soft keyboard using the clicked view's window token, with no extra
 * hide flags, and then closes LxiForgetPasswordActivity.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 隐藏键盘
 *
 */
final class ForgetPasswordHideKeyboardListener implements View.OnClickListener {

	final LxiForgetPasswordActivity activity;

	ForgetPasswordHideKeyboardListener(LxiForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		activity.finish();
	}
}
