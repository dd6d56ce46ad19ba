/*
 * Passes the restore button click to showDetailConfirm with the owning activity; this listener
 * starts no restore itself.
 */
package com.bellemex.ui.activity;

import android.view.View;

/**
 * Restore button: asks for confirmation first.
 */
final class BackupDetailSecondActionListener implements View.OnClickListener {

    final BackupDetailActivity activity;

    BackupDetailSecondActionListener(BackupDetailActivity backupDetailActivity) {
        activity = backupDetailActivity;
    }

    @Override
    public void onClick(View view) {
        BackupDetailActivity.showDetailConfirm(activity);
    }
}
