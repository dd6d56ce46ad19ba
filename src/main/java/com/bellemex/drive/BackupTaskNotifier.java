/*
 * Runnable that passes its task to the delete task's callback through onTask, and does nothing
 * when no callback is attached.
 */
package com.bellemex.drive;

import com.bellemex.constants.BackupTaskModel;

final class BackupTaskNotifier implements Runnable {
    final DeleteTask deleteTask;
    final BackupTaskModel task;

    @Override
    public final void run() {
        if (this.deleteTask.callback != null) {
            this.deleteTask.callback.onTask(this.task);
        }
    }

    BackupTaskNotifier(DeleteTask paramDeleteTask, BackupTaskModel paramNotification) {
        this.deleteTask = paramDeleteTask;
        this.task = paramNotification;
    }
}
