package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * 备份成功后重置
 */
final class BackupSuccessResetClickListener implements View.OnClickListener {
    /**
     * The hint dialog is shown before the device is asked to show the backup key.
     */
    final LxiBackupSuccessActivity activity;

    BackupSuccessResetClickListener(LxiBackupSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LxiBackupSuccessActivity.showKeyInfoDialog(this.activity);

        LxiBackupSuccessActivity.requestKeyInfo(this.activity);
    }
}
