/*
 * Drive callback for one backup task. Once the session is ready onStart downloads the task through
 * downloadBackup, onFailure ends with onDone when a listener is set, and onFinish does nothing.
 */
package com.bellemex.drive;

import com.bellemex.callback.ActionCallback;
import com.bellemex.constants.BackupTaskModel;

final class SingleTaskBackupCallback implements DriveCallback {
    final CloudBackupEngine engine;
    final ActionCallback listener;
    final BackupTaskModel task;

    @Override
    public final void onFailure() {
        if (this.listener != null)
            this.listener.onDone();
    }

    /**
     * This outcome leaves the listener uncalled and the task untouched.
     */
    @Override
    public final void onFinish() {
    }

    @Override
    public final void onStart() {
        // A null listener still downloads: BackupInfoMerger queues cloud-only backups that way.
        this.engine.downloadBackup(this.task, this.listener);
    }

    SingleTaskBackupCallback(CloudBackupEngine paramCloudBackupManager, ActionCallback paramUserEntryListener, BackupTaskModel paramNotification) {
        this.engine = paramCloudBackupManager;
        this.listener = paramUserEntryListener;
        this.task = paramNotification;
    }
}
