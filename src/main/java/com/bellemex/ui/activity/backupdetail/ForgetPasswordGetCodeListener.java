/*
 * Send-code click handler. It requires a network and a valid trimmed account, then starts the
 * account-existence check. It puts the send-code view into a disabled checking state until
 * ForgetPasswordCaptchaCallback answers.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.ToastUtils;

/**
 * 获取验证码
 *
 */
final class ForgetPasswordGetCodeListener implements View.OnClickListener {

	final LxiForgetPasswordActivity activity;

	ForgetPasswordGetCodeListener(LxiForgetPasswordActivity activity) {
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
		// The request goes out before the view is disabled. The view returns only through
		// resetSendCodeView, called by the callback or when the countdown finishes.
		ServerApi.checkAccountExist(account, new ForgetPasswordCaptchaCallback(activity, account));
		LxiForgetPasswordActivity.disableView(activity.sendCodeView);
		activity.sendCodeView.setText(R.string.btn_checking);
		// 设置按钮背景
		activity.sendCodeView.setBackgroundResource(R.drawable.register_code_bg_no_click);
	}
}
