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
		// An empty field gives an empty plain PIN, which then fails the length check.
		String pin = activity.pinEdit.getText().toString();
		if (TextUtils.isEmpty(pin)) {
			activity.plainPin = "";
		} else {
			activity.plainPin = activity.pinEdit.getPlaintext();
		}
		// 验证长度
		if (activity.plainPin.length() < activity.pwdMinLen * 2 || activity.plainPin.length() > activity.pwdMaxLen * 2) {
			// The message shows the limits without doubling.
			ToastUtils.showToastOnUiThread( "密码为" + activity.pwdMinLen + "-" + activity.pwdMaxLen + "位");
		} else {
			LxiInputPinActivity.access$2300(activity, activity.plainPin);
		}
	}
}
