/*
 * Handles the device's reply after a PIN submit: CODE_UNFINISH sends the saved password with
 * sendPin, CODE_EXCLUSIVE_MODE resets the activity and re-enables confirm, and any other code does
 * nothing here.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;

/**
 * 处理密码提交结果
 */
final class LxiSetPinPasswordResultListener implements OperationCallback {

	final LxiSetPinActivity activity;
	/**
	 * Plain password captured when the listener is built, used only for the sendPin call.
	 */
	final String password;

	LxiSetPinPasswordResultListener(LxiSetPinActivity activity, String password) {
		this.activity = activity;
		this.password = password;
	}

	@Override
	public void onResult(Result result) {
		JMD_Result jmdResult = BTComm.BTComm_getResponse_3040R(result.getData());
		if (jmdResult.getErrorCode2() == AppConstants.CODE_UNFINISH) {
			LxiSetPinActivity.sendPin(activity, password);
		} else if (jmdResult.getErrorCode2() == AppConstants.CODE_EXCLUSIVE_MODE) {
			activity.resetStatus();
			activity.confirmTextView.setEnabled(true);
		}
	}
}
