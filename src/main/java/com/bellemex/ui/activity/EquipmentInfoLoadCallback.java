/*
 * Handles the device-information reply. On a zero result code it decodes and parses the payload
 * into the activity's equipment info. A parsed value seeds the clock timestamp, refreshes the
 * screen and starts the timer. A null parse shows a load-error toast, and nonzero codes are
 * ignored.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.ResultParser;
import com.bellemex.util.ToastUtils;

final class EquipmentInfoLoadCallback implements OperationCallback {
	final EquipmentInfoActivity activity;
	EquipmentInfoLoadCallback(EquipmentInfoActivity activity)	{
		this.activity = activity;
	}

	@Override
	public final void onResult(Result result) {
		if (result.getResultCode() == 0) {
			activity.equipInfo = ResultParser.parseEquipmentInfo(
					BTComm.BTComm_getDeviceInformation_3040D(result.getData()));
			if (activity.equipInfo != null) {
				// 记录设备时间
				activity.timestamp = activity.equipInfo.getDevTime();
				// 刷新界面上的数据
				activity.showEquipmentInfo();
				// 开始计时
				activity.startTimeUpdate();
			} else {
				ToastUtils.showStringResToast(R.string.data_load_error);
			}
		}
	}
}
