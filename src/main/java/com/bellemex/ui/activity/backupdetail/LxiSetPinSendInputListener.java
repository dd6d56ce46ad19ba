/*
 * Handles the device's answer to the PIN input. Success disables confirm, opens
 * ModifySuccessActivity with the extra isModifyPin set to LxiSetPinActivity and finishes this
 * screen, while failure re-enables confirm for another try.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.ResultParser;

/**
 * 处理发送输入结果
 */
final class LxiSetPinSendInputListener implements OperationCallback {

	final LxiSetPinActivity activity;

	LxiSetPinSendInputListener(LxiSetPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Result result) {
		JMD_Result jmdResult = BTComm.BTComm_sendInput_3040R(result.getData());
		if (ResultParser.isResultSuccess(jmdResult)) {
			activity.confirmTextView.setEnabled(false);
			// The success screen is started before finish, so it takes this screen's place on the
			// back stack.
			Intent intent = new Intent(activity, ModifySuccessActivity.class);
			intent.putExtra("isModifyPin", "LxiSetPinActivity");
			activity.startActivity(intent);
			activity.finish();
		} else {
			activity.confirmTextView.setEnabled(true);
		}
	}
}
