/*
 * Status callback for the new-backup screen. Task updates and begin are ignored. On completion it
 * shows the author_expires toast, opens AuthorActivity and turns cloud backup off.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.TaskStatusCallback;
import com.bellemex.constants.BackupTaskModel;
import com.bellemex.drive.BackupManager;
import com.bellemex.util.ToastUtils;

final class BackupNewAuthorCallback implements TaskStatusCallback {

    final BackupNewActivity activity;
    final BackupManager session;

    BackupNewAuthorCallback(BackupNewActivity backupNewActivity, BackupManager backupManager) {
        activity = backupNewActivity;
        session = backupManager;
    }

    @Override
    public void onTaskUpdate(BackupTaskModel model) {
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onDone() {
        ToastUtils.showStringResToast(R.string.author_expires);
        ActivityLauncher.openAuthor();
        BackupManager.setCloudBackupEnabled(false);
    }
}
