/*
 * Receives the reply to the reset captcha request sent from ForgetPasswordCaptchaCallback. Result
 * 0 is only logged and every other code is ignored, so the running countdown is left alone. A
 * network error shows the net_error toast.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.BaseResponse;
import com.bellemex.util.Logger;
import com.bellemex.util.ToastUtils;

final class ForgetPasswordSendCodeCallback implements ResultCallback {

	final LxiForgetPasswordActivity activity;

	ForgetPasswordSendCodeCallback(LxiForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		BaseResponse response = (BaseResponse) result;
		if (response != null) {
			switch (response.getResult()) {
			case 0:
				Logger.logInfo(LxiForgetPasswordActivity.class.getSimpleName(), "*****验证码已发送****");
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
