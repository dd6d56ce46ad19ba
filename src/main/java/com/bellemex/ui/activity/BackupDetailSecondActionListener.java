package com.bellemex.ui.activity;

import android.view.View;

/**
 * Click handler that forwards to performSecondAction.
 */
final class BackupDetailSecondActionListener implements View.OnClickListener {

    final BackupDetailActivity activity;

    BackupDetailSecondActionListener(BackupDetailActivity backupDetailActivity) {
        activity = backupDetailActivity;
    }

    @Override
    public void onClick(View view) {
        BackupDetailActivity.performSecondAction(activity);
    }
}
