package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.TaskStatusCallback;
import com.bellemex.constants.BackupTaskModel;
import com.bellemex.drive.BackupManager;
import com.bellemex.ui.activity.ActivityLauncher;
import com.bellemex.util.ToastUtils;

/**
 * Only onDone acts: the authorization has expired, so the authorization screen opens and cloud
 * backup is turned off.
 */
final class BackupUploadCallback implements TaskStatusCallback {
    final LxiBackupNewActivity activity;
    final BackupManager backupManager;

    BackupUploadCallback(LxiBackupNewActivity activity, BackupManager backupManager) {
        this.activity = activity;
        this.backupManager = backupManager;
    }

    @Override
    public final void onBegin() {
    }

    @Override
    public final void onTaskUpdate(BackupTaskModel task) {
    }

    @Override
    public final void onDone() {
        ToastUtils.showStringResToast(R.string.author_expires);
        ActivityLauncher.openAuthor();
        BackupManager.setCloudBackupEnabled(false);
    }
}
