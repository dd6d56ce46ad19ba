/*
 * Closes the activity's dialog when the view is clicked. The dialog field must be set before this
 * listener can fire.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class DismissSuccessDialogClickListener implements View.OnClickListener {
    final LxiBackupSuccessActivity activity;

    DismissSuccessDialogClickListener(LxiBackupSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dialog.dismiss();
    }
}
