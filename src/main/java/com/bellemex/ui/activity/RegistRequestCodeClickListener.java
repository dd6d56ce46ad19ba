/*
 * Send-code button. With no network it shows the no-network dialog. With an invalid account it
 * focuses the field and toasts.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.ToastUtils;

final class RegistRequestCodeClickListener implements View.OnClickListener {
	final RegistActivity activity;

	RegistRequestCodeClickListener(RegistActivity pactivity) {
		activity = pactivity;
	}

	@Override
	public final void onClick(View paramView) {
		if (ServerApi.isNetworkAvailable()) {
			String account = activity.phoneEdit.getText().toString().trim();
			if (!RegistActivity.isValidAccount(account)) {
				activity.phoneEdit.requestFocus();
				ToastUtils.showStringResToast(R.string.register_hint_user);
			} else {
				// Otherwise it starts the account-exists check, whose callback requests the
				// captcha, and it disables the button and starts the countdown without waiting for
				// the reply.
				ServerApi
						.checkAccountExist(account,
								new RegistAccountCheckCallback(activity,
										account));
				activity.disableSendCode();
				// 开始倒计时
				activity.startCountdown();
			}

		} else {
			activity.showNoNetworkDialog();
		}

	}
}
