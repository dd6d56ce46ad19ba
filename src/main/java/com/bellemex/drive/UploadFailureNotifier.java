/*
 * Posted when putObject throws for one task; it reports that task, unsaved and with its status
 * unchanged, to the listener's onTaskUpdate when a listener is set.
 */
package com.bellemex.drive;

import com.bellemex.constants.BackupTaskModel;

final class UploadFailureNotifier implements Runnable {
    final BackupUploader uploader;
    final BackupTaskModel task;

    UploadFailureNotifier(BackupUploader uploader, BackupTaskModel task) {
        this.uploader = uploader;
        this.task = task;
    }

    @Override
    public final void run() {
        if (uploader.listener != null) {
            uploader.listener.onTaskUpdate(task);
        }
    }
}
