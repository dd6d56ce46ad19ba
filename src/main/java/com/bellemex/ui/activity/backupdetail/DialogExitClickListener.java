/*
 * Confirm handler for the delete dialog. It deletes the backup through the activity's static
 * deleteBackup, dismisses the given dialog, and then finishes the activity.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

final class DialogExitClickListener implements OnClickListener {
    final LxiBackupDetailActivity activity;
    final AlertDialog dialog;

    DialogExitClickListener(LxiBackupDetailActivity backupDetailActivity, AlertDialog dialog) {
        this.activity = backupDetailActivity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        LxiBackupDetailActivity.deleteBackup(this.activity);
        // The dialog is dismissed before finish, so it does not outlive the window of the activity
        // it belongs to.
        this.dialog.dismiss();
        this.activity.finish();
    }
}
