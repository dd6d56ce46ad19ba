/*
 * Watches the PIN field and calls updateButtonBackground on the confirm button, passing true only
 * when the text length lies between pwdMinLength and pwdMaxLength inclusive.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.TextWatcher;

final class InputPinTextWatcher implements TextWatcher {

	final LxiInputPinActivity activity;

	InputPinTextWatcher(LxiInputPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		String pin = arg0.toString();
		// For example, with limits 6 and 12, lengths 6 and 12 pass true, while 5 or 13 pass false.
		if (pin.length() >= activity.pwdMinLength && pin.length() <= activity.pwdMaxLength) {
			LxiInputPinActivity.updateButtonBackground(activity.confirmButton, true);
		} else {
			LxiInputPinActivity.updateButtonBackground(activity.confirmButton, false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
