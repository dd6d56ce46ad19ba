/*
 * After each edit, stores StringUtils.gbkLength of the new text in passwordHash, which the confirm
 * listener checks against 4 to 32, and moves et_show_pass's cursor to the end.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.util.StringUtils;

/**
 * 密码输入框文本变化处理
 */
final class LxiSetPolicyTextWatcher implements TextWatcher {

	final LxiSetPolicyActivity activity;

	LxiSetPolicyTextWatcher(LxiSetPolicyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.passwordHash = StringUtils.gbkLength(s.toString());
		activity.et_show_pass.setSelection(activity.et_show_pass.getText().length());
	}
}
