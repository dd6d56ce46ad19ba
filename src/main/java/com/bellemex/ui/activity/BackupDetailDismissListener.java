/*
 * Cancel button of a dialog on the backup detail screen: it only dismisses the dialog and leaves
 * the activity open.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.view.View;

final class BackupDetailDismissListener implements View.OnClickListener {

    final BackupDetailActivity activity;
    final AlertDialog dialog;

    BackupDetailDismissListener(BackupDetailActivity backupDetailActivity, AlertDialog alertDialog) {
        activity = backupDetailActivity;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
