package com.bellemex.ui.activity;

import android.view.View;

/**
 * Click handler that forwards to performFirstAction.
 */
final class BackupDetailFirstActionListener implements View.OnClickListener {

    final BackupDetailActivity activity;

    BackupDetailFirstActionListener(BackupDetailActivity backupDetailActivity) {
        activity = backupDetailActivity;
    }

    @Override
    public void onClick(View view) {
        BackupDetailActivity.performFirstAction(activity);
    }
}
