/*
 * Click listener that closes the backup detail screen by finishing the activity it was built with.
 */
package com.bellemex.ui.activity;

import android.view.View;

final class BackupDetailCloseListener implements View.OnClickListener {

    final BackupDetailActivity activity;

    BackupDetailCloseListener(BackupDetailActivity backupDetailActivity) {
        activity = backupDetailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
