package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.TaskStatusCallback;
import com.bellemex.constants.BackupTaskModel;
import com.bellemex.drive.BackupManager;
import com.bellemex.ui.activity.ActivityLauncher;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.util.ToastUtils;

/**
 * Cloud backup status callback of the firmware manager's and the new-backup screen's uploads.
 */
final class FirmwareDriveCallback implements TaskStatusCallback {
    final BaseActivity activity;
    final BackupManager driveManager;

    FirmwareDriveCallback(BaseActivity activity, BackupManager driveManager) {
        this.activity = activity;
        this.driveManager = driveManager;
    }

    @Override
    public final void onBegin() {
    }

    @Override
    public final void onTaskUpdate(BackupTaskModel task) {
    }

    /**
     * onDone is treated as authorization expiry. Cloud backup is turned off so it is not retried.
     */
    @Override
    public final void onDone() {
        // Authorization expired: notify, open the author screen and turn cloud backup off
        ToastUtils.showStringResToast(R.string.author_expires);
        ActivityLauncher.openAuthor();
        BackupManager.setCloudBackupEnabled(false);
    }
}
