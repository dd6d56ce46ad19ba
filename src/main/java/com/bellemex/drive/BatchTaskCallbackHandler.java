/*
 * Drive callback for a batch delete. onStart hands the whole task list to deleteBackups, onFinish
 * reports each task in list order through onTask, and onFailure ends with onDone.
 */
package com.bellemex.drive;

import com.bellemex.callback.TaskCallback;
import com.bellemex.constants.BackupTaskModel;

import java.util.Iterator;
import java.util.List;

final class BatchTaskCallbackHandler implements DriveCallback {
    final CloudBackupEngine engine;
    final TaskCallback listener;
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
            BackupTaskModel localNotification = (BackupTaskModel) localIterator.next();
            if (this.listener != null) {
                this.listener.onTask(localNotification);
            }
        }
    }

    @Override
    public final void onStart() {
        // Without a listener the delete is not started at all, so nothing is removed.
        if (this.listener != null) {
            this.engine.deleteBackups(this.tasks, this.listener);
        }
    }

    BatchTaskCallbackHandler(CloudBackupEngine paramCloudBackupManager, TaskCallback paramNotificationListener, List paramList) {
        this.engine = paramCloudBackupManager;
        this.listener = paramNotificationListener;
        this.tasks = paramList;
    }
}
