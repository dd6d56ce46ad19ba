/*
 * Submit handler that reads the PIN as plaintext, or as "" when the field is empty. It starts
 * verification only when that length falls within the doubled device limits.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.TextUtils;
import android.view.View;

import com.bellemex.util.ToastUtils;

/**
 * 输入pin码提交按钮
 *
 */
final class InputPinSubmitClickListener implements View.OnClickListener {
	final LxiInputPinActivity activity;

	InputPinSubmitClickListener(LxiInputPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String pin = activity.pinInput.getText().toString();
		if (TextUtils.isEmpty(pin)) {
			activity.pinValue = "";
		} else {
			activity.pinValue = activity.pinInput.getPlaintext();
		}
		// 验证长度
		if (activity.pinValue.length() < activity.pwdMinLength * 2 || activity.pinValue.length() > activity.pwdMaxLength * 2) {
			ToastUtils.showToastOnUiThread( "密码为" + activity.pwdMinLength + "-" + activity.pwdMaxLength + "位");
		} else {
			activity.startVerifyPin(activity.pinValue);
		}
	}
}
