/*
 * Task callback that acts only when the task finishes. On completion it shows the string-resource
 * toast author_expires, opens the author screen through ActivityLauncher, and turns cloud backup
 * off.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.TaskCallback;
import com.bellemex.constants.BackupTaskModel;
import com.bellemex.drive.BackupManager;
import com.bellemex.ui.activity.ActivityLauncher;
import com.bellemex.util.ToastUtils;

final class BackupCallbackImpl implements TaskCallback {
    final LxiBackupDetailActivity activity;
    final BackupManager driveHelper;

    BackupCallbackImpl(LxiBackupDetailActivity backupDetailActivity, BackupManager backupHelper) {
        this.activity = backupDetailActivity;
        this.driveHelper = backupHelper;
    }

    public void onStart() {
    }

    /**
     * Start and per-task events are accepted and ignored.
     */
    public void onTask(BackupTaskModel task) {
    }

    public void onDone() {
        ToastUtils.showStringResToast(R.string.author_expires);
        ActivityLauncher.openAuthor();

        BackupManager.setCloudBackupEnabled(false);
    }
}
