package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.ResultParser;

/**
 * Sets the PIN length limits from device info; a non-zero code or null info leaves them unchanged.
 */
final class InputPinInfoCallback implements OperationCallback {

	final LxiInputPinActivity activity;

	InputPinInfoCallback(LxiInputPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Result result) {
		if (result.getResultCode() == 0) {
			activity.equipmentInfo = ResultParser.parseEquipmentInfo(BTComm.BTComm_getDeviceInformation_3040D(result.getData()));
			if (activity.equipmentInfo != null) {
				// 保存设备信息
				MyApplication.setEquipmentInfo(activity.equipmentInfo);
				activity.pwdMinLen = activity.equipmentInfo.getPwdMinLen();
				activity.pwdMaxLen = activity.equipmentInfo.getPwdMaxLen();
				activity.devVer = activity.equipmentInfo.getDevVer();
				if (activity.devVer != null && activity.devVer.length() > 0) {
					// Takes the last character of the version string; the length check above
					// guards against an empty string.
					activity.verSuffix = activity.devVer.substring(activity.devVer.length() - 1, activity.devVer.length());
					// 版本号以9结尾时显示
					if ("9".equals(activity.verSuffix)) {
						activity.devVerView.setVisibility(View.VISIBLE);
					}
				}
				// Runs only when info parsed.
				LxiInputPinActivity.access$2400(activity);
			}
		}
	}

}
