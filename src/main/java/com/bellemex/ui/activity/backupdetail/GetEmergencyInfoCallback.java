/*
 * Handles the device-information reply requested by LxiGetEmergencyActivity. On result code 0 it
 * parses the data and, when parsing succeeds, stores the info in MyApplication. In either case it
 * then opens EquipmentActivity and finishes the activity; a non-zero code does nothing.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.constants.Result;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.ui.activity.EquipmentActivity;
import com.bellemex.util.ResultParser;

final class GetEmergencyInfoCallback implements OperationCallback {

	final LxiGetEmergencyActivity activity;

	GetEmergencyInfoCallback(LxiGetEmergencyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Result result) {
		if (result.getResultCode() == 0) {
			EquipmentInfo info = ResultParser.parseEquipmentInfo(BTComm.BTComm_getDeviceInformation_3040D(result.getData()));
			// A null parse result skips storing but still navigates, so a code-0 reply always
			// takes the user off this screen.
			if (info != null) {
				// 保存设备信息
				MyApplication.setEquipmentInfo(info);

                Intent intent = new Intent(activity, EquipmentActivity.class);
                activity.startActivity(intent);
                activity.finish();

			}else{
                Intent intent = new Intent(activity, EquipmentActivity.class);
                activity.startActivity(intent);
                activity.finish();				
			}

		}
	}

}
