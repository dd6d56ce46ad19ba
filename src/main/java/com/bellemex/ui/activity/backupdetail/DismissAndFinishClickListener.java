/*
 * Click handler that dismisses the detail activity's volumeDialog, which must be non-null by then,
 * and then finishes the activity.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class DismissAndFinishClickListener implements View.OnClickListener {
    DismissAndFinishClickListener(LxiBackupDetailActivity activitya) {
        this.activity = activitya;
    }


    final LxiBackupDetailActivity activity;

    @Override
    public final void onClick(View view) {

        activity.volumeDialog.dismiss();
        activity.finish();
    }
}
