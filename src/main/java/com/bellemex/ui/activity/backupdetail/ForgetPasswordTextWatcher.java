/*
 * Watches the captcha field. It enables the next button with the active background only when the
 * trimmed text is exactly 6 characters; any other length disables it with the greyed background.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;

/**
 * 验证码长度为6位时启用下一步按钮
 *
 */
final class ForgetPasswordTextWatcher implements TextWatcher {

	final LxiForgetPasswordActivity activity;

	ForgetPasswordTextWatcher(LxiForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		String str = arg0.toString().trim();
		// For example, " 123456 " trims to 6 characters and enables the button, while 5 or 7
		// characters disable it.
		if (str.length() == 6) {
			activity.nextButton.setEnabled(true);
			activity.nextButton.setBackground(MyApplication.getInstance().getResources()
					.getDrawable(R.drawable.login_long_blue));
		} else {
			activity.nextButton.setEnabled(false);
			activity.nextButton.setBackground(MyApplication.getInstance().getResources()
					.getDrawable(R.drawable.login_long_blue_disable));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
