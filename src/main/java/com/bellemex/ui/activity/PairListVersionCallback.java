/*
 * Handles the version list reply after pairing. Result 0 caches the arm list under the phone model
 * key, saves the equipment info as a device, opens the main screen and finishes this one. Result 1
 * only caches the list. Results 2 and 14 toast a retry message and disconnect. Errors show a
 * network toast, and a null reply or any other result does nothing.
 */
package com.bellemex.ui.activity;

import android.content.Intent;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.VersionListResponse;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.ToastUtils;

final class PairListVersionCallback implements ResultCallback {
	final PairListActivity activity;

	PairListVersionCallback(PairListActivity pactivity) {
		activity = pactivity;
	}

	@Override
	public final void onError(Exception paramException) {
		ToastUtils.showStringResToast(R.string.net_error);
	}

	@Override
	public final void onSuccess(Object paramObject) {
		VersionListResponse response = (VersionListResponse) paramObject;
		if (response == null) {
			return;
		}

		switch (response.getResult()) {
		case 0:
			ConfigStore.saveSerializedObject(activity.phoneModel,
					response.getArmList());
			activity.saveDevice(MyApplication.getEquipmentInfo());

			// bindMode picks the route to the main screen: when it is off, MainActivity is started
			// from this activity; when it is on, ActivityLauncher.openMain is used.
			if (!activity.mService.bindMode) {
				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
			} else {
				ActivityLauncher.openMain();
			}

			activity.finish();

			break;
		case 1:
			ConfigStore.saveSerializedObject(activity.phoneModel,
					response.getArmList());
			break;
		case 2:
			ToastUtils.showToastOnUiThread("获取版本信息失败，请重试");
			activity.mService.disconnect();
			break;
		case 14:
			ToastUtils.showToastOnUiThread("获取版本信息失败，请重试");
			activity.mService.disconnect();
			break;
		}
	}
}
