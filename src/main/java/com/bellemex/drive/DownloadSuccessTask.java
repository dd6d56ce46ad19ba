/*
 * Runnable posted by DownloadTask after a download is saved. It calls onReady on the download's
 * callback and skips null callbacks, such as those passed by SyncCompletionListener.
 */
package com.bellemex.drive;

/**
 * 类说明：下载成功
 *
 */
final class DownloadSuccessTask implements Runnable {
    DownloadSuccessTask(DownloadTask downloadTask) {
        task = downloadTask;
    }

    @Override
    public void run() {
        if (task.callback != null)
            task.callback.onReady();
    }

    final DownloadTask task;
}
