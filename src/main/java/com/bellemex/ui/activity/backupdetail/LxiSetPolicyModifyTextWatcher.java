/*
 * After each edit, stores StringUtils.gbkLength of the new text in the activity's passwordHash and
 * moves the cursor of et_show_pass to the end; the other two callbacks are empty.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.util.StringUtils;

/**
 * 密码输入框文本变化处理（修改策略页面）
 */
final class LxiSetPolicyModifyTextWatcher implements TextWatcher {

	final LxiSetPolicyModifyPasswordActivity activity;

	LxiSetPolicyModifyTextWatcher(LxiSetPolicyModifyPasswordActivity activity) {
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
		// The end position comes from et_show_pass itself rather than from s.
		activity.et_show_pass.setSelection(activity.et_show_pass.getText().length());
	}
}
