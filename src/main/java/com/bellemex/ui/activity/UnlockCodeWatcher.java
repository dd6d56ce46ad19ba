/*
 * Enables the next button only when the code field holds a six-character code, and swaps its
 * background between the active and disabled drawables.
 */
package com.bellemex.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;

final class UnlockCodeWatcher implements TextWatcher {

	UnlockCodeWatcher(UnlockDevicesActivity unlockdevicesactivity) {
		activity = unlockdevicesactivity;
	}

	final UnlockDevicesActivity activity;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String code = s.toString().trim();
		// Length is measured after trimming, so "123456 " enables the button, while five or seven
		// characters disable it.
		if (code.length() == 6) {
			activity.nextButton.setEnabled(true);
			activity.nextButton.setBackground(MyApplication
					.getInstance().getResources()
					.getDrawable(R.drawable.login_long_blue));
		} else {
			activity.nextButton.setEnabled(false);
			activity.nextButton.setBackground(MyApplication
					.getInstance().getResources()
					.getDrawable(R.drawable.login_long_blue_disable));
		}
	}
}
