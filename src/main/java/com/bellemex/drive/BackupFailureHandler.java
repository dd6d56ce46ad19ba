/*
 * Runnable that, when the delete task has a callback, signals it through onStart; with no callback
 * it sets the task's status to 0 and saves the task through the engine's local store.
 */
package com.bellemex.drive;

import com.bellemex.constants.BackupTaskModel;

final class BackupFailureHandler implements Runnable {
    final DeleteTask deleteTask;
    final BackupTaskModel task;

    @Override
    public final void run() {
        // The callback check decides between the two outcomes, so an attached callback means the
        // task is not changed or saved here.
        if (this.deleteTask.callback != null) {
            this.deleteTask.callback.onStart();
        } else {
            this.task.setStatus(0);
            this.deleteTask.engine.localStore.saveTask(this.task);
        }
    }

    BackupFailureHandler(DeleteTask paramDeleteTask, BackupTaskModel paramNotification) {
        this.deleteTask = paramDeleteTask;
        this.task = paramNotification;
    }
}
