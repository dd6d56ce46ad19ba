/*
 * Finishes LxiBackupSuccessActivity when the view is clicked, with no other state change here.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final LxiBackupSuccessActivity activity;

    FinishClickListener(LxiBackupSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
