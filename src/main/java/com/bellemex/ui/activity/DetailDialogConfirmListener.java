package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * Confirm button of the restore dialog: closes it and starts waiting for the device login, which
 * then sends the backup to the device.
 */
final class DetailDialogConfirmListener implements View.OnClickListener {

    final BackupDetailActivity activity;
    final AlertDialog dialog;

    DetailDialogConfirmListener(BackupDetailActivity backupDetailActivity, AlertDialog alertDialog) {
        activity = backupDetailActivity;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first removes the button, so the listener is registered once per dialog.
        dialog.dismiss();
        BackupDetailActivity.registerDetailListener(activity);
    }
}
