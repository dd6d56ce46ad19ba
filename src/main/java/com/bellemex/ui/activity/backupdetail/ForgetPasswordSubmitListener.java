/*
 * Next-button handler for the reset flow. It checks the network, the account format and that a
 * captcha was typed, and stops at the first failure with a toast and focus on that field. It then
 * sends the captcha check, whose reply goes to ForgetPasswordVerifyCallback.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.ToastUtils;

/**
 * 下一步
 *
 */
final class ForgetPasswordSubmitListener implements View.OnClickListener {

	final LxiForgetPasswordActivity activity;

	ForgetPasswordSubmitListener(LxiForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean isNetworkAvailable = ServerApi.isNetworkAvailable();
		if (!isNetworkAvailable) {
			activity.showNoNetworkDialog();
			return;
		}
		String account = activity.userField.getText().toString().trim();
		if (!LxiForgetPasswordActivity.isValidAccount(account)) {
			activity.userField.requestFocus();
			ToastUtils.showStringResToast(R.string.forget_pass_hint_user);
			return;
		}

		String captcha = activity.codeField.getText().toString().trim();
		if (captcha.length() == 0) {
			activity.codeField.requestFocus();
			ToastUtils.showStringResToast(R.string.register_input_code);
			return;
		}

		ServerApi.checkCaptcha(account, captcha, "reset", new ForgetPasswordVerifyCallback(activity, account, captcha));

		// The button is disabled and shown as checking right after the request is sent.
		// enableViewLater and the verify callback are what bring it back.
		LxiForgetPasswordActivity.disableView(activity.nextButton);
		activity.enableViewLater(activity.nextButton);
		activity.nextButton.setText(R.string.btn_checking);
		// 设置按钮背景
		activity.nextButton.setBackgroundResource(R.drawable.login_long_blue_disable);
	}
}
