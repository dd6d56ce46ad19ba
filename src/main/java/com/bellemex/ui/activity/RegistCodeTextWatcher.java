/*
 * Keeps the registration next button in step with the code field. The button is enabled with the
 * active background only when the text is exactly 6 characters, and disabled with the grey
 * background for any other length.
 */
package com.bellemex.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;

final class RegistCodeTextWatcher implements TextWatcher {
	final RegistActivity activity;

	RegistCodeTextWatcher(RegistActivity pactivity) {
		activity = pactivity;
	}

	@Override
	public final void afterTextChanged(Editable paramEditable) {
		// 验证码满6位时才启用下一步按钮
		if (paramEditable.toString().length() == 6) {
			activity.nextButton.setEnabled(true);
			activity.nextButton.setBackground(MyApplication.getInstance()
					.getResources().getDrawable(R.drawable.login_long_blue));
		} else {
			activity.nextButton.setEnabled(false);
			activity.nextButton
					.setBackground(MyApplication.getInstance().getResources()
							.getDrawable(R.drawable.login_long_blue_disable));
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}
}
