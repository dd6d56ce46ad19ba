/*
 * Forwards every click to the detail activity's static showDeleteDialog, passing the activity this
 * listener was built with. The clicked view is not used.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;
import android.view.View.OnClickListener;

final class BackupActionClickListener implements OnClickListener {
    final LxiBackupDetailActivity activity;

    BackupActionClickListener(LxiBackupDetailActivity backupDetailActivity) {
        this.activity = backupDetailActivity;
    }

    public void onClick(View v) {
        LxiBackupDetailActivity.showDeleteDialog(this.activity);
    }
}
