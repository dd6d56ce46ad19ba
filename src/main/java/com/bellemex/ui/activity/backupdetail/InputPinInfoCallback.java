/*
 * Handles the device-information reply for LxiInputPinActivity. On result code 0 with parsable
 * data, it stores the info and copies the PIN length limits and version into the activity. It
 * shows the forget view for high enough versions and caps the PIN field at the maximum length.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.ResultParser;

final class InputPinInfoCallback implements OperationCallback {

	final LxiInputPinActivity activity;

	InputPinInfoCallback(LxiInputPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Result result) {
		if (result.getResultCode() == 0) {
			activity.deviceInfo = ResultParser.parseEquipmentInfo(BTComm.BTComm_getDeviceInformation_3040D(result.getData()));
			if (activity.deviceInfo != null) {
				// 保存设备信息
				MyApplication.setEquipmentInfo(activity.deviceInfo);
				activity.pwdMinLength = activity.deviceInfo.getPwdMinLen();
				activity.pwdMaxLength = activity.deviceInfo.getPwdMaxLen();
				activity.devVer = activity.deviceInfo.getDevVer();
				// A null or empty version skips the suffix check, leaving the forget view as it
				// was.
				if (activity.devVer != null && activity.devVer.length() > 0) {
					// Takes the last two characters of the version string, as initViews does.
					activity.devVerSuffix = activity.devVer.substring(activity.devVer.length() - 2, activity.devVer.length());
					// 版本号末两位不小于09时显示
					if (Integer.parseInt(activity.devVerSuffix) >= 9) {
						// For example, a version ending in "10" parses to 10 and shows the view,
						// while "08" parses to 8 and does not.
						activity.forgetView.setVisibility(View.VISIBLE);
					}
				}
				activity.pinInput.setMaxLength(activity.pwdMaxLength);
			}
		}
	}

}
