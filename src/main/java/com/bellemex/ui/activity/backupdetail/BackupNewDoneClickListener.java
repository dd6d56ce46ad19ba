package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * Rebinds and resets the device before re-enabling the add button and closing the screen.
 */
final class BackupNewDoneClickListener implements View.OnClickListener {
    BackupNewDoneClickListener(LxiBackupNewActivity activitya) {
        this.activity = activitya;
    }


    final LxiBackupNewActivity activity;

    @Override
    public final void onClick(View view) {

        activity.syncDevice();
        activity.resetStatus();
        activity.addButton.setEnabled(true);
        activity.finish();
    }
}
