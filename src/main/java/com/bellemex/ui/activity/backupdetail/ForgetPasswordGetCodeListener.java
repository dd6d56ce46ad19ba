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
		// The network check runs first, so no account check is sent while offline.
		boolean isNetworkAvailable = ServerApi.isNetworkAvailable();
		if (!isNetworkAvailable) {
			LxiForgetPasswordActivity.access$1600(activity);
			return;
		}

		String account = activity.accountEdit.getText().toString().trim();
		if (!LxiForgetPasswordActivity.access$1200(account)) {
			activity.accountEdit.requestFocus();
			ToastUtils.showStringResToast(R.string.forget_pass_hint_user);
			return;
		}
		// The account check is asynchronous; the button is disabled right after so a second tap
		// cannot send another request.
		ServerApi.checkAccount(account, new ForgetPasswordCaptchaCallback(activity, account));
		LxiForgetPasswordActivity.access$900(activity.getCodeButton);
		// The button shows the checking label until the callback resets it.
		activity.getCodeButton.setText(R.string.btn_checking);
		// 设置按钮背景
		activity.getCodeButton.setBackgroundResource(R.drawable.register_code_bg_no_click);
	}
}
