/*
 * Start-button handler for a firmware update. It needs network and a known updateMethod. The value
 * "1" shows a manual-upgrade toast. The value "0" acquires the wake lock, disables the backup
 * button, then either downloads the firmware at once or goes through a confirmation dialog.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.ApkUpdater;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.ToastUtils;

final class FirmwareStartClickListener implements View.OnClickListener {
    final LxiFirmwareManagerActivity activity;

    FirmwareStartClickListener(LxiFirmwareManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 1. No network
        if (!ServerApi.isNetworkAvailable()) {
            ToastUtils.showStringResToast(R.string.net_error);
            return;
        }

        // 2. Update method must be known
        if (activity.updateMethod == null) {
            return;
        }
        if (activity.updateMethod.equals("1")) {
            ToastUtils.showToastOnUiThread("请到示例科技官网进行手动升级");
        } else if (activity.updateMethod.equals("0")) {
            if (activity.wakeLock != null) {
                activity.wakeLock.acquire();
            }
            activity.disableBackupButton();
            // With both current counts zero the download starts directly; otherwise a bound device
            // gets the upgrade confirmation and an unbound one the no-bind dialog. If status is
            // null, nothing further happens and the button stays disabled.
            if (activity.curPwd == 0 && activity.curSecLog == 0) {
                ApkUpdater updater = new ApkUpdater(activity);
                String[] segs = activity.firmwareUrl.split("/");
                String apkName = segs[segs.length - 1];
                updater.startDownload(activity.firmwareUrl, apkName);
            } else if (activity.status != null) {
                if (activity.status.isBINDED()) {
                    activity.showUpgradeConfirmDialog();
                } else {
                    activity.showNoBindDialog();
                }
            }
        }
    }
}
