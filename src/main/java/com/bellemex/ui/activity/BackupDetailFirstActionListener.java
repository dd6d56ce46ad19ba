/*
 * Passes the click to showDeleteConfirm with the owning activity; this listener removes nothing
 * itself.
 */
package com.bellemex.ui.activity;

import android.view.View;

/**
 * Delete button: asks for confirmation first.
 */
final class BackupDetailFirstActionListener implements View.OnClickListener {

    final BackupDetailActivity activity;

    BackupDetailFirstActionListener(BackupDetailActivity backupDetailActivity) {
        activity = backupDetailActivity;
    }

    @Override
    public void onClick(View view) {
        BackupDetailActivity.showDeleteConfirm(activity);
    }
}
