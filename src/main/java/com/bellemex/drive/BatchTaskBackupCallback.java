/*
 * Drive callback for a batch upload. onStart hands the whole task list to uploadBackups, onFinish
 * reports each task in list order through onTaskUpdate, and onFailure ends with onDone.
 */
package com.bellemex.drive;

import com.bellemex.callback.TaskStatusCallback;
import com.bellemex.constants.BackupTaskModel;

import java.util.Iterator;
import java.util.List;

final class BatchTaskBackupCallback implements DriveCallback {
    final CloudBackupEngine engine;
    final TaskStatusCallback listener;
    /**
     * Raw list, so every element must be a BackupTaskModel; onFinish casts each one and a
     * different element throws ClassCastException.
     */
    final List tasks;

    @Override
    public final void onFailure() {
        if (this.listener != null)
            this.listener.onDone();
    }

    @Override
    public final void onFinish() {
        Iterator localIterator = this.tasks.iterator();
        while (localIterator.hasNext()) {
            BackupTaskModel task = (BackupTaskModel) localIterator.next();
            if (this.listener != null) {
                this.listener.onTaskUpdate(task);
            }
        }
    }

    @Override
    public final void onStart() {
        // Without a listener the upload is not started at all, so nothing is sent.
        if (this.listener != null) {
            this.engine.uploadBackups(this.tasks, this.listener);
        }
    }

    BatchTaskBackupCallback(CloudBackupEngine paramCloudBackupManager, TaskStatusCallback paramNotificationStatusListener, List paramList) {
        this.engine = paramCloudBackupManager;
        this.listener = paramNotificationStatusListener;
        this.tasks = paramList;
    }
}
