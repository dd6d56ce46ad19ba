/*
 * Second step of requesting a registration code. After the account-exists check, result 0 asks the
 * server to send a "register" captcha. An existing account (result 1) or an error stops the
 * countdown and re-enables the send button.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.BaseResponse;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

final class RegistAccountCheckCallback implements ResultCallback {
	final RegistActivity activity;
	/**
	 * The account as it was typed, kept so the captcha can be sent to it once the check returns.
	 */
	final String account;

	RegistAccountCheckCallback(RegistActivity pactivity, String email) {
		activity = pactivity;
		account = email;
	}

	@Override
	public final void onError(Exception paramException) {
		// Both the timer task and the countdown timer are stopped first, because any further tick
		// would post a message that makes RegistHandler disable the button again.
		activity.countdownTask.cancel();
		activity.stopCountdownTimer();
		activity.enableSendCode();
		ToastUtils.showStringResToast(R.string.login_server_error);
	}

	@Override
	public final void onSuccess(Object paramObject) {
		BaseResponse response = (BaseResponse) paramObject;
		if (response == null) {
			return;
		}

		switch (response.getResult()) {
		case 0:
			String mobile = "";
			String email = "";
			String paramAccount = account;
			// The two format checks are independent: a phone number fills mobile and an email
			// fills email. If neither matches, both go out empty.
			if (StringUtils.isPhoneNumber(paramAccount))
				mobile = paramAccount;
			if (StringUtils.isEmail(paramAccount))
				email = paramAccount;
			ServerApi.sendCaptcha(mobile, email, "register",
					new RegistSendCodeCallback(activity));
			break;
		case 1: // 账号存在
			activity.countdownTask.cancel();
			activity.stopCountdownTimer();
			activity.enableSendCode();
			ToastUtils
					.showStringResToast(R.string.register_account_existed);
			break;
		}
	}
}
