/*
 * Next button on the registration screen. After the network and account checks, it requires a
 * non-empty code and sends it for checking with the "register" purpose. RegistCaptchaCallback then
 * moves on or reports a wrong code.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.ToastUtils;

final class RegistSubmitClickListener implements View.OnClickListener {
	final RegistActivity activity;

	RegistSubmitClickListener(RegistActivity pactivity) {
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
				String captcha = activity.codeEdit.getText().toString().trim();
				// Only emptiness is checked here; RegistCodeTextWatcher applies the exactly-6 rule
				// to nextButton.
				if (captcha.length() == 0) {
					activity.codeEdit.requestFocus();
					ToastUtils.showStringResToast(R.string.register_input_code);
				} else {
					ServerApi
							.checkCaptcha(account, captcha, "register",
									new RegistCaptchaCallback(activity,
											 account, captcha));
				}
			}

		} else {
			activity.showNoNetworkDialog();
		}

	}
}
