/*
 * Handles the server's captcha check during registration. Result 0 opens SetPasswordActivity with
 * the account and the checked captcha, then finishes the registration screen. Result 1 toasts a
 * wrong-code message, and errors show a network toast.
 */
package com.bellemex.ui.activity;

import android.content.Intent;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.BaseResponse;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

final class RegistCaptchaCallback implements ResultCallback {
	final RegistActivity activity;
	final String account;
	final String captcha;

	RegistCaptchaCallback(RegistActivity pactivity,String aaccount,
			String acaptcha) {
		activity = pactivity;
		account = aaccount;
		captcha = acaptcha;
	}

	@Override
	public final void onError(Exception paramException) {
		ToastUtils.showStringResToast(R.string.net_error);
	}

	@Override
	public final void onSuccess(Object paramObject) {
		BaseResponse response = (BaseResponse) paramObject;
		if (response == null) {
			return;
		}

		// 如果成功，跳转到设密码，把参数带过去
		switch (response.getResult()) {
		case 0:
			String nAccount = "";
			String nmobile = "";
			String nemail = "";
			nAccount = account;
			// Both the mobile and email extras are always put, as an empty string when the account
			// does not match that format.
			if (StringUtils.isPhoneNumber(nAccount)) {
				nmobile = nAccount;
			}
			if (StringUtils.isEmail(nAccount)) {
				nemail = nAccount;
			}
			Intent intent = new Intent(activity, SetPasswordActivity.class);
			intent.putExtra("email", nemail);
			intent.putExtra("mobile", nmobile);
			intent.putExtra("captcha", captcha);
			activity.startActivity(intent);
			activity.finish();
			break;
		case 1:
			ToastUtils.showStringResToast(R.string.register_captcha_error);
			break;
		}
	}
}
