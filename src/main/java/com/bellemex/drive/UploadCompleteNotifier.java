/*
 * Posted once after the upload loop ends; it calls the listener's onBegin, or does nothing when
 * the listener is null.
 */
package com.bellemex.drive;

final class UploadCompleteNotifier implements Runnable {
    final BackupUploader uploader;

    UploadCompleteNotifier(BackupUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public final void run() {
        if (uploader.listener != null) {
            uploader.listener.onBegin();
        }
    }
}
