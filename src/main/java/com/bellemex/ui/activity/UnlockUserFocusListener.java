package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

/**
 * Checks the account when the field loses focus.
 */
final class UnlockUserFocusListener implements View.OnFocusChangeListener {

	UnlockUserFocusListener(UnlockDevicesActivity unlockdevicesactivity) {
		activity = unlockdevicesactivity;
	}

	final UnlockDevicesActivity activity;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			String account = activity.userInput.getText()
					.toString().trim();
			// isValidAccount is the account format check also used by the send and submit listeners.
			if (!UnlockDevicesActivity.isValidAccount(account))
				ToastUtils
						.showStringResToast(R.string.forget_pass_hint_user);
		}
	}
}
