/*
 * Handles the update-check response for the equipment screen, and ignores errors. A zero result
 * stores the response on the activity and its exe map globally. An update dialog appears only when
 * the reported client version differs from the version this callback was created with.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.UpdateResponse;
import com.bellemex.drive.MyApplication;

final class FirmwareUpdateCallback implements ResultCallback {
	final EquipmentActivity activity;
	final String version;
	FirmwareUpdateCallback(EquipmentActivity activity, String version)	{
		this.activity = activity;
		this.version = version;
	}

	@Override
	public final void onError(Exception e) {
	}

	@Override
	public final void onSuccess(Object result) {
		UpdateResponse updateResponse = (UpdateResponse) result;
		if (updateResponse.getResult() == 0) {
			activity.updateResponse = updateResponse;
			// 存储到全局变量中
			MyApplication.setExeMap(activity.updateResponse.getExeMap());
			String updateVer = updateResponse.getExeMap().getClientVersion();
			// 版本不同时提示更新
			if (!version.equals(updateVer)) {
				activity.showUpdateDialog(updateResponse.getExeMap());
			}
		}
	}
}
