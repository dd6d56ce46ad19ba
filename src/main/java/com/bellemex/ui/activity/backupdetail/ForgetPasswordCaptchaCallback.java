/*
 * Handles the server's reply to the account-existence check started by
 * ForgetPasswordGetCodeListener. Result 1 starts the countdown and requests a "reset" captcha, and
 * ForgetPasswordSendCodeCallback handles that reply. Results 0 and 15, and network errors, restore
 * the send-code view and show a toast.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.BaseResponse;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

final class ForgetPasswordCaptchaCallback implements ResultCallback {

	final LxiForgetPasswordActivity activity;
	final String account;

	ForgetPasswordCaptchaCallback(LxiForgetPasswordActivity activity, String account) {
		this.activity = activity;
		this.account = account;
	}

	@Override
	public void onSuccess(Object result) {
		BaseResponse response = (BaseResponse) result;
		// A null response, or a code other than 0, 1 or 15, leaves the send-code view in its
		// checking state.
		if (response != null) {
			switch (response.getResult()) {
			case 0:
				// 该手机或邮箱未被注册过
				activity.resetSendCodeView();
				ToastUtils.showStringResToast(R.string.forget_pass_account_not_existed);
				break;
			case 1:
				activity.showCountdown();
				activity.startCountdown();
				// The account is passed in whichever parameter its pattern matches, and the other
				// is sent empty; for example, a phone number gives mobile=account, email="".
				String mobile = StringUtils.isPhoneNumber(account) ? account : "";
				String email = StringUtils.isEmail(account) ? account : "";
				// 发送手机验证码和邮箱验证码
				ServerApi.sendCaptcha(mobile, email, "reset", new ForgetPasswordSendCodeCallback(activity));
				break;
			case 15:
				activity.resetSendCodeView();
				ToastUtils.showStringResToast(R.string.login_server_error);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onError(Exception e) {
		activity.resetSendCodeView();
		ToastUtils.showStringResToast(R.string.login_server_error);
	}

}
