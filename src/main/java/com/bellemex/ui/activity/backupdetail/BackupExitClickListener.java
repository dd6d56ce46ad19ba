/*
 * Exit handler for the backup detail activity. It holds only that activity and does not use the
 * clicked view.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Releases the wake lock before closing the detail screen.
 */
final class BackupExitClickListener implements OnClickListener {
    final LxiBackupDetailActivity activity;

    BackupExitClickListener(LxiBackupDetailActivity backupDetailActivity) {
        this.activity = backupDetailActivity;
    }

    public void onClick(View v) {
        // The release runs first, so it is done before finish begins closing the activity.
        this.activity.releaseWakeLock();
        this.activity.finish();
    }
}
