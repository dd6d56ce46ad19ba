/*
 * Broadcast receiver for the firmware manager that reacts only to the "Update" action. A true
 * "isUpdate" extra hands the "apkName" extra to startFirmwareUpload; otherwise it shows an upgrade
 * error and re-enables the backup button.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

/**
 * Receives the APK download result and starts the install step on success.
 */
final class FirmwareUpdateReceiver extends BroadcastReceiver {
    final LxiFirmwareManagerActivity activity;

    FirmwareUpdateReceiver(LxiFirmwareManagerActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles the "Update" action.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!intent.getAction().equals("Update")) {
            return;
        }
        // getBooleanExtra defaults to false, so a broadcast without this extra counts as a failed
        // download.
        if (intent.getBooleanExtra("isUpdate", false)) {
            activity.startFirmwareUpload(intent.getStringExtra("apkName"));
        } else {
            ToastUtils.showStringResToast(R.string.soft_efirmman_uperr);
            activity.enableBackupButton();
        }
    }
}
