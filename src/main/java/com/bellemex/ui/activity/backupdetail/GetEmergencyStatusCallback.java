/*
 * Handles the device-status reply for LxiGetEmergencyActivity. A code-0 reply with a successful
 * status is stored in MyApplication and, if the device is not locked, leads to a
 * device-information request. Every other outcome, including a locked device, finishes the
 * activity.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.ResultParser;

final class GetEmergencyStatusCallback implements OperationCallback {

	final LxiGetEmergencyActivity activity;

	GetEmergencyStatusCallback(LxiGetEmergencyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Result result) {
		if (result.getResultCode() == 0) {
			activity.deviceStatus = BTComm.BTComm_getDeviceStatus_3040D(result.getData());
			boolean result_ = ResultParser.isStatusSuccess(activity.deviceStatus);
			if (result_) {
				MyApplication.setStatus(activity.deviceStatus);
				if (!activity.deviceStatus.isUNLOCK_LOCKED()) {
					activity.requestDeviceInformation();
				} else {
					activity.finish();
				}
			} else {
				activity.finish();
			}
		} else {
			activity.finish();
		}
	}
}
