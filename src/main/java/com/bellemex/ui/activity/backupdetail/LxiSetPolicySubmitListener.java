/*
 * Handles the device's answer after the password was sent on the password-policy screen. Success
 * opens LxiSecurityNewSuccessActivity carrying the activity's securityBook as an extra,
 * CODE_INPUT_ERROR shows a toast that the password may not be Chinese, and every outcome ends in
 * enableNextStep.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.ResultParser;
import com.bellemex.util.ToastUtils;

/**
 * 处理密码提交回调
 */
final class LxiSetPolicySubmitListener implements OperationCallback {

	final LxiSetPolicyActivity activity;

	LxiSetPolicySubmitListener(LxiSetPolicyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Result result) {
		JMD_Result jmdResult = BTComm.BTComm_sendInput_3040R(result.getData());
		if (ResultParser.isResultSuccess(jmdResult)) {
			Intent intent = new Intent(activity, LxiSecurityNewSuccessActivity.class);
			intent.putExtra("securityBook", activity.securityBook);
			activity.startActivity(intent);
			// The policy activity is not finished, so it stays beneath the success screen.
			LxiSetPolicyActivity.enableNextStep(activity);
		} else if (jmdResult.getErrorCode2() == AppConstants.CODE_INPUT_ERROR) {
			ToastUtils.showToastOnUiThread("密码内容不能为中文");
			LxiSetPolicyActivity.enableNextStep(activity);
		} else {
			LxiSetPolicyActivity.enableNextStep(activity);
		}
	}
}
