/*
 * Reacts to an expiry task's status for AuthorActivity. onBegin finishes the activity. onDone
 * shows an expiry toast, calls ActivityLauncher.openAuthor and turns cloud backup off. Task
 * updates are ignored.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.TaskStatusCallback;
import com.bellemex.constants.BackupTaskModel;
import com.bellemex.drive.BackupManager;
import com.bellemex.util.ToastUtils;

/**
 * 到期监听
 *
 */
final class AuthorExpiryListener implements TaskStatusCallback {

    private final AuthorActivity activity;
    private final BackupManager driveHelper;

    AuthorExpiryListener(AuthorActivity activity, BackupManager driveHelper) {
        this.activity = activity;
        this.driveHelper = driveHelper;
    }

    @Override
    public final void onTaskUpdate(BackupTaskModel task) {

    }

    @Override
    public final void onBegin() {
        // The activity is finished here, before onDone runs. onDone therefore uses only static
        // helpers and never touches the activity.
        activity.finish();
    }

    @Override
    public final void onDone() {
        ToastUtils.showStringResToast(R.string.author_expires);
        ActivityLauncher.openAuthor();
        BackupManager.setCloudBackupEnabled(false);
    }

}
