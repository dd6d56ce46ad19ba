/*
 * Task callback for the backup detail screen. Task updates and start are ignored. On completion it
 * shows the author_expires toast, opens AuthorActivity and turns cloud backup off.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.TaskCallback;
import com.bellemex.constants.BackupTaskModel;
import com.bellemex.drive.BackupManager;
import com.bellemex.util.ToastUtils;

final class BackupDetailAuthorCallback implements TaskCallback {

    final BackupDetailActivity activity;
    final BackupManager session;

    BackupDetailAuthorCallback(BackupDetailActivity backupDetailActivity, BackupManager backupManager) {
        activity = backupDetailActivity;
        session = backupManager;
    }

    @Override
    public void onTask(BackupTaskModel model) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDone() {
        ToastUtils.showStringResToast(R.string.author_expires);
        ActivityLauncher.openAuthor();
        BackupManager.setCloudBackupEnabled(false);
    }
}
