/*
 * Handles the backup confirm click. It closes the dialog, shows the progress dialog, holds a wake
 * lock and restarts the restore from the start of the activity's restore data.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.view.View;

final class BackupConfirmListener implements View.OnClickListener {
    final LxiBackupDetailActivity activity;

    BackupConfirmListener(LxiBackupDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    final AlertDialog dialog;

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        LxiBackupDetailActivity.showProgressDialog(activity);
        // The wake lock is created only once and is reused on later confirms.
        if (activity.wakeLock != null) {
            activity.wakeLock.acquire();
        } else {
            activity.wakeLock = activity.powerManager.newWakeLock(6, "TAG");
            activity.wakeLock.acquire();
        }
        // An offset of 0 makes each confirmed restore start over from the beginning.
        activity.restoreData.setOffset(0);
        LxiBackupDetailActivity.restoreBackup(activity, activity.restoreData, activity.deviceModel, activity.deviceVersion);
    }
}
