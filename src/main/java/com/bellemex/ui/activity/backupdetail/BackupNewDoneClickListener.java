package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * Releases the wake lock and resets the status before re-enabling the add button and closing the
 * screen.
 */
final class BackupNewDoneClickListener implements View.OnClickListener {
    BackupNewDoneClickListener(LxiBackupNewActivity activitya) {
        this.activity = activitya;
    }


    final LxiBackupNewActivity activity;

    @Override
    public final void onClick(View view) {

        activity.releaseWakeLock();
        activity.resetStatus();
        activity.addButton.setEnabled(true);
        activity.finish();
    }
}
