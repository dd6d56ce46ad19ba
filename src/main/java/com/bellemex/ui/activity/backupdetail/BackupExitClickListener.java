package com.bellemex.ui.activity.backupdetail;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Syncs the device before closing the detail screen.
 */
final class BackupExitClickListener implements OnClickListener {
    final LxiBackupDetailActivity activity;

    BackupExitClickListener(LxiBackupDetailActivity backupDetailActivity) {
        this.activity = backupDetailActivity;
    }

    public void onClick(View v) {
        this.activity.syncDevice();
        this.activity.finish();
    }
}
