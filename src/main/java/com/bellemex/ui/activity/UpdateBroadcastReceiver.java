/*
 * Receiver that reacts only to the Update action. A true isUpdate extra passes the apkName extra
 * to startFirmwareUpgrade. A false or missing isUpdate extra shows an upgrade-error toast instead.
 * Any other action is ignored.
 */
package com.bellemex.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

final class UpdateBroadcastReceiver extends BroadcastReceiver {
	final FirmwareManagerActivity activity;
	UpdateBroadcastReceiver(FirmwareManagerActivity activity)	{
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("Update")) {
			boolean isUpdate = intent.getBooleanExtra("isUpdate", false);
			if (isUpdate) {
				String apkName = intent.getStringExtra("apkName");
				// 更新成功时安装更新包
				activity.startFirmwareUpgrade(apkName);
			} else {
				// 更新失败时提示用户
				ToastUtils.showStringResToast(R.string.soft_efirmman_uperr);
			}
		}
	}
}
