/*
 * Handles the server's captcha check for the reset flow. Any non-null reply first restores the
 * next button. Result 0 opens LxiSetPasswordActivity with the account as email or mobile plus the
 * captcha, then closes this screen; result 1 shows the captcha error toast.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;

import com.bellemex.R;
import com.bellemex.constants.BaseResponse;
import com.bellemex.callback.ResultCallback;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

/**
 * 核对验证码是否有效
 *
 */
final class ForgetPasswordVerifyCallback implements ResultCallback {

	final LxiForgetPasswordActivity activity;
	final String account;
	final String captcha;

	ForgetPasswordVerifyCallback(LxiForgetPasswordActivity activity, String account, String captcha) {
		this.activity = activity;
		this.account = account;
		this.captcha = captcha;
	}

	@Override
	public void onSuccess(Object result) {
		BaseResponse response = (BaseResponse) result;
		if (response != null) {
			// The button is restored before the switch, so it is usable again whatever the code,
			// including codes that do nothing. A null reply leaves it in its checking state.
			activity.nextButton.setEnabled(true);
			activity.nextButton.setText(R.string.btn_next);
			activity.nextButton.setBackgroundResource(R.drawable.login_long_blue);
			switch (response.getResult()) {
			case 0:
				// 验证码有效
				String mobile = StringUtils.isPhoneNumber(account) ? account : "";
				String email = StringUtils.isEmail(account) ? account : "";
				Intent updatePasswordIntent = new Intent(activity, LxiSetPasswordActivity.class);
				updatePasswordIntent.putExtra("email", email);
				updatePasswordIntent.putExtra("mobile", mobile);
				updatePasswordIntent.putExtra("captcha", captcha);
				// The "activity" extra names the calling screen by its class simple name.
				updatePasswordIntent.putExtra("activity", LxiForgetPasswordActivity.class.getSimpleName());
				activity.startActivity(updatePasswordIntent);
				activity.finish();
				break;
			case 1:
				// 验证码无效
				ToastUtils.showStringResToast(R.string.register_captcha_error);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onError(Exception e) {
		ToastUtils.showStringResToast(R.string.net_error);
	}

}
