/*
 * Result of the captcha send request, created by RegistAccountCheckCallback once the account is
 * free. Result 0 logs and toasts a code-sent message, and errors show a network toast. A null
 * reply or any other result does nothing; this callback never touches the countdown.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.BaseResponse;
import com.bellemex.util.Logger;
import com.bellemex.util.ToastUtils;

final class RegistSendCodeCallback implements ResultCallback {
	final RegistActivity activity;

	RegistSendCodeCallback(RegistActivity pactivity) {
		activity = pactivity;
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

		switch (response.getResult()) {
		case 0: // 验证码已发送
			Logger.logInfo(RegistActivity.class.getSimpleName(), "*****验证码已发送****");
			ToastUtils
					.showToastOnUiThread(activity
							.getString(R.string.register_code_sent_to));
			break;
		}
	}
}
