/*
 * Checks the unlock form and sends the request, adding the picture captcha only after enough
 * failures. The checks run in this order: network, account format, verification code, then
 * captcha.
 */
package com.bellemex.ui.activity;

import android.util.Log;
import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.ToastUtils;

final class UnlockSubmitListener implements View.OnClickListener {

	UnlockSubmitListener(UnlockDevicesActivity unlockdevicesactivity) {
		activity = unlockdevicesactivity;
	}

	final UnlockDevicesActivity activity;
	
	@Override
	public void onClick(View v) {
		if (!ServerApi.isNetworkAvailable()) {
			UnlockDevicesActivity.showNoNetworkDialog(activity);
			return;
		}
		String account = activity.userInput.getText()
					.toString().trim();
			if (!UnlockDevicesActivity.isValidAccount(account)) {
				activity.userInput
						.requestFocus();
				ToastUtils
						.showStringResToast(R.string.login_username_content);
				return;
			}
			// checkCode returns false when the code is missing, which shows the empty code
			// message.
			if (!UnlockDevicesActivity.checkCode(activity)) {
				ToastUtils.showStringResToast(R.string.bind_code_empty);
				return;
			}
			String code = activity.codeInput.getText()
					.toString().trim();
			Log.i("----errortime",
					String.valueOf(activity.failCount));
			// failCount comes from UnlockLoginResultCallback and is -1 after a success. Below 3
			// the captcha is sent empty, so with two failures the request goes out without it.
			if (activity.failCount < 3) {
				activity.sendUnlockRequest(activity.deviceId, account, code, "");
				return;
			}
			// When the captcha row is hidden, the request is sent without it.
			if (activity.picCodeLayout.getVisibility() != View.VISIBLE) {
				activity.sendUnlockRequest(activity.deviceId, account, code, "");
				return;
			}
			String captcha = activity.picCodeInput.getText().toString().trim();
			// The field must hold at least four characters; otherwise focus moves to it and the
			// captcha hint is shown.
			if (activity.picCodeInput.length() == 0 || activity.picCodeInput.length() < 4) {
				activity.picCodeInput.requestFocus();
				ToastUtils.showStringResToast(R.string.hint_pic_code);
				return;
			} else {
				activity.sendUnlockRequest(activity.deviceId, account, code,
						captcha);
				return;
			}
	}
}
