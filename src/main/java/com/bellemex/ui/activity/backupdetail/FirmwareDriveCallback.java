package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.TaskStatusCallback;
import com.bellemex.constants.BackupTaskModel;
import com.bellemex.drive.BackupManager;
import com.bellemex.ui.activity.ActivityLauncher;
import com.bellemex.util.ToastUtils;

/**
 * Cloud backup status callback used by the firmware manager.
 */
final class FirmwareDriveCallback implements TaskStatusCallback {
    final LxiFirmwareManagerActivity activity;
    final BackupManager driveManager;

    FirmwareDriveCallback(LxiFirmwareManagerActivity activity, BackupManager driveManager) {
        this.activity = activity;
        this.driveManager = driveManager;
    }

    @Override
    public final void onBegin() {
    }

    @Override
    public final void onTaskUpdate(BackupTaskModel task) {
    }

    @Override
    public final void onDone() {
        // Authorization expired: notify, open the author screen and turn cloud backup off
        ToastUtils.showStringResToast(R.string.author_expires);
        ActivityLauncher.openAuthor();
        BackupManager.setCloudBackupEnabled(false);
    }
}
