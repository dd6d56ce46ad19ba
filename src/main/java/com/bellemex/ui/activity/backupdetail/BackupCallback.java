/*
 * Task callback whose only work happens in onDone; onBegin and onTaskUpdate are empty.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.TaskStatusCallback;
import com.bellemex.constants.BackupTaskModel;
import com.bellemex.drive.BackupManager;
import com.bellemex.ui.activity.ActivityLauncher;
import com.bellemex.util.ToastUtils;

final class BackupCallback implements TaskStatusCallback {

    final BackupManager backupManager;
    final LxiBackupActivity activity;

    BackupCallback(LxiBackupActivity activity, BackupManager backupManager) {
        this.activity = activity;
        this.backupManager = backupManager;
    }

    public final void onBegin() {
    }

    public final void onTaskUpdate(BackupTaskModel task) {
    }

    /**
     * In order, it shows the R.string.author_expires toast, opens the author screen through
     * ActivityLauncher, and then turns cloud backup off. The last step calls the static
     * BackupManager.setCloudBackupEnabled, not the stored backupManager instance.
     */
    public final void onDone() {
        ToastUtils.showStringResToast(R.string.author_expires);
        ActivityLauncher.openAuthor();
        BackupManager.setCloudBackupEnabled(false);
    }
}
