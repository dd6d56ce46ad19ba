/*
 * Handles the upgrade button. Without a network it shows an error toast; otherwise it acts only
 * when updateMethod is set. Method 1 shows a manual-upgrade notice. Method 0 either downloads at
 * once or, when a device status is present, routes by bind state. Any other value does nothing.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.ServerApi;
import com.bellemex.drive.ApkUpdater;
import com.bellemex.util.ToastUtils;

final class UpgradeClickListener implements View.OnClickListener {
	final FirmwareManagerActivity activity;
	UpgradeClickListener(FirmwareManagerActivity activity)	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!ServerApi.isNetworkAvailable()) {
			ToastUtils.showStringResToast(R.string.net_error);
		} else if (activity.updateMethod != null) {
			if (activity.updateMethod.equals("1")) {
				ToastUtils.showToastOnUiThread(
						"请到蓝石官网进行手动升级");
			} else if (activity.updateMethod.equals("0")) {
				if ((activity.pwdNum == 1) && (activity.secLogNum == 0)) {
					// A direct download happens only when pwdNum is 1 and secLogNum is 0, and the
					// file is named after the URL text that follows its last slash.
					new ApkUpdater(activity).startDownload(
							activity.fwUrl, activity.fwUrl.split("/")[activity.fwUrl
									.split("/").length - 1]);
				} else if (activity.jmdStatus != null) {
					if (activity.jmdStatus.isBINDED()) {
						// 已绑定，直接升级
						activity.showUpgradeConfirmDialog();
					} else {
						// 未绑定，先绑定再升级
						activity.showNoBindDialog();
					}
				}
			}
		}
	}
}
