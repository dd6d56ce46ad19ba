/*
 * When the account field of LxiForgetPasswordActivity loses focus, its trimmed text is checked
 * with isValidAccount, and a hint toast appears if the check fails. Gaining focus does nothing.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

/**
 * 账号输入框失去焦点时提示账号规则
 *
 */
final class ForgetPasswordAccountFocusListener implements View.OnFocusChangeListener {

	final LxiForgetPasswordActivity activity;

	ForgetPasswordAccountFocusListener(LxiForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			String account = activity.userField.getText().toString().trim();
			if (!LxiForgetPasswordActivity.isValidAccount(account)) {
				ToastUtils.showStringResToast(R.string.forget_pass_hint_user);
			}
		}
	}
}
