/*
 * Reacts to the device result after PIN entry. A connection opens the main screen and closes this
 * one unless fromLoginList is set; a disconnect is logged and shown as a PIN error toast.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.DeviceCallback;
import com.bellemex.ui.activity.ActivityLauncher;
import com.bellemex.util.Logger;
import com.bellemex.util.ToastUtils;

final class InputPinStateCallback implements DeviceCallback {

	final LxiInputPinActivity activity;

	InputPinStateCallback(LxiInputPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConnected() {
		if (!activity.fromLoginList) {
			ActivityLauncher.openMain();
			activity.finish();
		}

	}

	@Override
	public void onDisconnected() {
		Logger.logInfo(LxiInputPinActivity.class.getSimpleName(), "开机pin错误");
		ToastUtils.showStringResToast(R.string.lxi_pin_error);
	}
}
