/*
 * Re-runs the activity's password length check after each edit of the field; the check's boolean
 * result is discarded here, and the other two callbacks are empty.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 密码输入框文本变化处理
 */
final class LxiSetPinTextWatcher implements TextWatcher {

	final LxiSetPinActivity activity;

	LxiSetPinTextWatcher(LxiSetPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		LxiSetPinActivity.checkPwdLength(activity);
	}
}
