/*
 * Handles the device-status reply for LxiInputPinActivity. A code-0 reply with a successful status
 * is stored in MyApplication, and if the device is locked, onDeviceLocked is called; all other
 * outcomes are ignored.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.ResultParser;

final class InputPinStatusCallback implements OperationCallback {

	final LxiInputPinActivity activity;

	InputPinStatusCallback(LxiInputPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Result result) {
		if (result.getResultCode() == 0) {
			activity.deviceStatus = BTComm.BTComm_getDeviceStatus_3040D(result.getData());
			boolean isSuccess = ResultParser.isStatusSuccess(activity.deviceStatus);
			if (isSuccess) {
				// 保存设备状态信息
				MyApplication.setStatus(activity.deviceStatus);
				if (activity.deviceStatus.isUNLOCK_LOCKED()) {// 锁定
					activity.onDeviceLocked();
				}
			}

		}
	}
}
