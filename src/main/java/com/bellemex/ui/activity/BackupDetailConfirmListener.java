/*
 * Confirm button of the delete dialog: it removes the backup through BackupDetailActivity, closes
 * the dialog, then finishes the screen.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.view.View;

final class BackupDetailConfirmListener implements View.OnClickListener {

    final BackupDetailActivity activity;
    final AlertDialog dialog;

    BackupDetailConfirmListener(BackupDetailActivity backupDetailActivity, AlertDialog alertDialog) {
        activity = backupDetailActivity;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        BackupDetailActivity.removeBackup(activity);
        // The dialog is dismissed before finish so its window is not left attached to a finishing
        // activity.
        dialog.dismiss();
        activity.finish();
    }
}
