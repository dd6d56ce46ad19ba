/*
 * Runnable posted by DownloadTask after a download throws; its run method performs no action.
 */
package com.bellemex.drive;

/**
 * 类说明：下载失败
 *
 */
final class DownloadFailureTask implements Runnable {
    DownloadFailureTask(DownloadTask downloadTask) {
        task = downloadTask;
    }

    @Override
    public void run() {

    }

    final DownloadTask task;
}
