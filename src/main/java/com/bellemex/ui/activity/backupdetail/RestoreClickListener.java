/*
 * Click handler holding the backup detail activity; any click calls
 * LxiBackupDetailActivity.showDetailDialog for that activity.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class RestoreClickListener implements View.OnClickListener {
    RestoreClickListener(LxiBackupDetailActivity activitya) {
        this.activity = activitya;
    }


    final LxiBackupDetailActivity activity;

    @Override
    public final void onClick(View view) {

        LxiBackupDetailActivity.showDetailDialog(activity);
    }
}
