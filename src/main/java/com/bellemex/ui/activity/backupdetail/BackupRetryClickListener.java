/*
 * Restarts the device check on the backup detail activity each time the owning view is clicked,
 * handing all the work to its static startDeviceCheck helper.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class BackupRetryClickListener implements View.OnClickListener {
    final LxiBackupDetailActivity activity;

    BackupRetryClickListener(LxiBackupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LxiBackupDetailActivity.startDeviceCheck(activity);
    }
}
