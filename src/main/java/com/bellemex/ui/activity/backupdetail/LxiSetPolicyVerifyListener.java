/*
 * Handles the reply parsed by driveClient.parseAddSecurityBook on the password-policy screen and
 * logs both error codes. CODE_UNFINISH copies the current field text into passwordText and calls
 * sendPasswordToDevice. Every other outcome shows a toast and calls enableNextStep: the cancelled
 * toast for CODE_CANCEL_JM2A and the update-error toast otherwise.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.Logger;
import com.bellemex.util.ToastUtils;

/**
 * 处理密码验证回调
 */
final class LxiSetPolicyVerifyListener implements OperationCallback {

	final LxiSetPolicyActivity activity;

	LxiSetPolicyVerifyListener(LxiSetPolicyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Result result) {
		// A non-zero result code shows an error toast and finishes the operation.
		if (result.getResultCode() == 0) {
			JMD_Result jmdResult = activity.driveClient.parseAddSecurityBook(result.getData());
			Logger.logErrorMessage("getResultCode1", String.valueOf(jmdResult.getErrorCode1()));
			Logger.logErrorMessage("getResultCode2", String.valueOf(jmdResult.getErrorCode2()));
			if (jmdResult.getErrorCode2() == AppConstants.CODE_UNFINISH) {
				// The text is read now, not when confirm was clicked, so it reflects any change
				// made while waiting for this reply.
				activity.passwordText = activity.et_show_pass.getText().toString();
				LxiSetPolicyActivity.sendPasswordToDevice(activity);
			} else if (jmdResult.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
				ToastUtils.showStringResToast(R.string.text_opera_canceled);
				LxiSetPolicyActivity.enableNextStep(activity);
			} else {
				ToastUtils.showStringResToast(R.string.text_upade_err);
				LxiSetPolicyActivity.enableNextStep(activity);
			}
		} else {
			ToastUtils.showStringResToast(R.string.text_upade_err);
			LxiSetPolicyActivity.enableNextStep(activity);
		}
	}
}
