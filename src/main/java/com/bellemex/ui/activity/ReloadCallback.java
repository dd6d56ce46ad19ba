/*
 * Connection callback for the equipment info screen. Success is ignored, and failure hands off to
 * stopTimeUpdateAndFinish.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.ConnectionCallback;

final class ReloadCallback implements ConnectionCallback {
	final EquipmentInfoActivity activity;
	ReloadCallback(EquipmentInfoActivity activity)	{
		this.activity = activity;
	}

	@Override
	public final void onSucceed() {
	}

	@Override
	public final void onFail() {
		// 停止计时并关闭界面
		activity.stopTimeUpdateAndFinish();
	}
}
