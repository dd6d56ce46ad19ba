/*
 * Handles the account check that comes before sending an unlock code. If the account exists, it
 * requests a code by phone or email, switches the screen to the countdown and starts the timer.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.BaseResponse;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

final class UnlockLoginCallback implements ResultCallback {

	UnlockLoginCallback(UnlockDevicesActivity unlockdevicesactivity,
			String account) {
		activity = unlockdevicesactivity;
		this.account = account;
	}

	final UnlockDevicesActivity activity;
	final String account;
	
	@Override
	public void onError(Exception exception) {
		// A failed request restores the send-code view before the server error is shown.
		UnlockDevicesActivity.resetSendCodeView(activity);
		ToastUtils.showStringResToast(R.string.login_server_error);
	}

	@Override
	public void onSuccess(Object obj) {
		BaseResponse response = (BaseResponse) obj;
		if (response != null) {
			switch (response.getResult()) {
			// Result 1 means the account exists. The account fills the phone slot if isPhoneNumber
			// accepts it and the email slot if isEmail does; any slot that does not match gets an
			// empty string.
			case 1:
				ServerApi.sendCaptcha(StringUtils.isPhoneNumber(account) ? account : "",
						StringUtils.isEmail(account) ? account : "", "unlock",
						new UnlockCodeSentCallback(activity));
				UnlockDevicesActivity.showCountdownState(activity);
				UnlockDevicesActivity.startTimer(activity);
				break;
			case 15:
				ToastUtils.showStringResToast(R.string.login_server_error);
				break;
			case 0:
				ToastUtils.showStringResToast(R.string.forget_pass_account_not_existed);
				break;
			}
		}
	}

}
