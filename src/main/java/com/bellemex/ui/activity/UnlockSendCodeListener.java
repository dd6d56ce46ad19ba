/*
 * Starts the send-code flow. With a network and a valid account, it checks that the account exists
 * and passes the account on so UnlockLoginCallback can request the code.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.ToastUtils;

final class UnlockSendCodeListener implements View.OnClickListener {

	UnlockSendCodeListener(UnlockDevicesActivity unlockdevicesactivity) {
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
		if (UnlockDevicesActivity.isValidAccount(account)) {
			ServerApi.checkAccountExist(account,
					new UnlockLoginCallback(activity, account));
			return;
		} else {
			activity.userInput
					.requestFocus();
			ToastUtils
					.showStringResToast(R.string.forget_pass_hint_user);
			return;
		}
	}
}
