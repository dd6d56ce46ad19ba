/*
 * Uploads each queued task's local backup file to the bucket under userId/fileName, the same
 * layout the list fetcher reads back by prefix, and records the outcome in the engine's local task
 * store. A missing file is reported and its task deleted, and a failed upload is reported on the
 * UI thread. One completion notice is posted after the loop.
 */
package com.bellemex.drive;

import com.bellemex.callback.TaskStatusCallback;
import com.bellemex.constants.BackupTaskModel;
import com.bellemex.util.FileStorage;
import com.bellemex.util.ToastUtils;

import java.io.File;
import java.util.List;

final class BackupUploader implements Runnable {
    final CloudBackupEngine client;
    final List tasks;
    final TaskStatusCallback listener;

    BackupUploader(CloudBackupEngine client, List tasks, TaskStatusCallback listener) {
        this.client = client;
        this.tasks = tasks;
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.client.bosClient = this.client.getBosClient();
        for (Object obj : this.tasks) {
            BackupTaskModel task = (BackupTaskModel) obj;
            // getBackupDir is concatenated with no separator, so it must end in one.
            File file = new File(FileStorage.getBackupDir() + task.getUser_id() + "/" + task.getFile_name());
            if (!file.exists()) {
                if (this.listener != null) {
                    this.listener.onTaskUpdate(task);
                }
                this.client.localStore.deleteTask(task);
            } else {
                try {
                    this.client.bosClient.putObject(this.client.bucketName, task.getUser_id() + "/" + task.getFile_name(), file);
                    // The status is set to 0 and saved only after putObject returns. On failure
                    // the task keeps its status, is not saved, and the loop moves on.
                    task.setStatus(0);
                    this.client.localStore.saveTask(task);
                } catch (Exception e) {
                    ToastUtils.runOnUiThread(new UploadFailureNotifier(this, task));
                }
            }
        }
        ToastUtils.runOnUiThread(new UploadCompleteNotifier(this));
    }
}
