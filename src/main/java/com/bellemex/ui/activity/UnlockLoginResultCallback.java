/*
 * Processes the response to an unlock request. Error results store the server's failure count,
 * which UnlockSubmitListener uses to decide whether the picture captcha is needed. Success opens
 * GetEmergencyActivity with the account, code and device serial, then closes this screen.
 */
package com.bellemex.ui.activity;

import android.content.Intent;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.LoginResponse;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

final class UnlockLoginResultCallback implements ResultCallback {

	UnlockLoginResultCallback(UnlockDevicesActivity activity2, String account,
			String captcha) {
		activity = activity2;
		this.account = account;
		this.captcha = captcha;
	}

	final UnlockDevicesActivity activity;
	final String account;
	final String captcha;
	@Override
	public void onError(Exception exception) {
		ToastUtils.showStringResToast(R.string.net_error);
	}

	@Override
	public void onSuccess(Object obj) {
		LoginResponse response = (LoginResponse) obj;
		if (response != null) {
			switch (response.getResult()) {
			case 2:
				// Results 1, 2 and 3 each copy getErrorTimes into failCount. With a count of 3 or
				// more, the next submit needs the picture captcha while its row is visible.
				activity.failCount = response.getErrorTimes();
				ToastUtils.showStringResToast(R.string.register_captcha_error);
				break;
			case 1:
				activity.failCount = response.getErrorTimes();
				ToastUtils.showStringResToast(R.string.bind_pic_captcha_error);
				break;
			case 3:
				activity.failCount = response.getErrorTimes();
				ToastUtils.showStringResToast(R.string.device_account_error);
				break;
			case 0:
				activity.hideKeyboard(activity.codeInput);
				// -1 clears the failure count after a successful unlock.
				activity.failCount = -1;
				boolean isPhone = StringUtils.isPhoneNumber(account);
				boolean isEmail = StringUtils.isEmail(account);
				Intent intent = new Intent(activity, GetEmergencyActivity.class);
				intent.putExtra("account", account);
				intent.putExtra("captcha", captcha);
				intent.putExtra("serial", activity.deviceId);
				activity.startActivity(intent);
				activity.finish();
				break;
			case 15:
				ToastUtils.showStringResToast(R.string.device_param_error);
				break;
			case 14:
				ToastUtils.showStringResToast(R.string.device_param_error);
				break;
			default:
				break;
			}
			// Runs for every non-null response, success included; a null response skips it and
			// changes nothing.
			UnlockDevicesActivity.refreshPictureCodeIfNeeded(activity);
		}
	}
}
