/*
 * On confirm, passes the typed plaintext to prepareSetPin when checkPwdLength accepts it, and
 * otherwise shows a toast with the allowed range.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.util.ToastUtils;

/**
 * 处理确认按钮点击
 */
final class LxiSetPinConfirmClickListener implements View.OnClickListener {

	final LxiSetPinActivity activity;

	LxiSetPinConfirmClickListener(LxiSetPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (LxiSetPinActivity.checkPwdLength(activity)) {
			String password = activity.pwdEditText.getPlaintext();
			LxiSetPinActivity.prepareSetPin(activity, password);
		} else {
			// E.g. minPwdLen 6 and maxPwdLen 12 give 密码为6-12位.
			ToastUtils.showToastOnUiThread("密码为" + activity.minPwdLen + "-" + activity.maxPwdLen + "位");
		}
	}
}
