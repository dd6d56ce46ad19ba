/*
 * Applies the device-information reply to the set-PIN screen. Parsed equipment info is stored
 * app-wide and on the activity, and its minimum and maximum password lengths become the field's
 * length cap and hint.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.Logger;
import com.bellemex.util.ResultParser;

/**
 * 处理设备信息回调（更新密码长度限制）
 */
final class LxiSetPinDeviceInfoListener implements OperationCallback {

	final LxiSetPinActivity activity;

	LxiSetPinDeviceInfoListener(LxiSetPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Result result) {
		if (result.getResultCode() == 0) {
			activity.equipmentInfo = ResultParser
					.parseEquipmentInfo(BTComm.BTComm_getDeviceInformation_3040D(result.getData()));
			// A null parse still overwrites activity.equipmentInfo but leaves the length limits,
			// cap and hint as they were; a non-zero result code changes nothing.
			if (activity.equipmentInfo != null) {
				MyApplication.setEquipmentInfo(activity.equipmentInfo);
				activity.minPwdLen = activity.equipmentInfo.getPwdMinLen();
				activity.maxPwdLen = activity.equipmentInfo.getPwdMaxLen();
				Logger.logErrorMessage("---->minLen", String.valueOf(activity.minPwdLen));
				Logger.logErrorMessage("---->maxLen", String.valueOf(activity.maxPwdLen));
				activity.pwdEditText.setMaxLength(activity.maxPwdLen);
				// E.g. lengths 6 and 12 give the hint 请设置6~12位密码.
				activity.pwdEditText.setHint("请设置" + activity.minPwdLen + "~" + activity.maxPwdLen + "位密码");
			}
		}
	}
}
