/*
 * When the account field loses focus holding trimmed text that fails
 * RegistActivity.isValidAccount, a hint toast is shown. Gaining focus, or a valid account, shows
 * nothing.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

final class RegistUsernameFocusListener implements View.OnFocusChangeListener {
	final RegistActivity activity;

	RegistUsernameFocusListener(RegistActivity pactivity) {
		activity = pactivity;
	}

	@Override
	public final void onFocusChange(View paramView, boolean paramBoolean) {
		if ((!paramBoolean)
				&& (!RegistActivity.isValidAccount(activity.phoneEdit.getText()
						.toString().trim())))
			ToastUtils.showStringResToast(R.string.login_username_content);

	}
}
