/*
 * Dialog button handler that dismisses its own dialog first, then asks the activity to show the
 * delete confirmation and to check the backup limit, in that order.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the dialog, shows the confirmation and starts the confirmed update.
 */
final class ConfirmOperationClickListener implements View.OnClickListener {
    final LxiFirmwareManagerActivity activity;
    final AlertDialog dialog;

    ConfirmOperationClickListener(LxiFirmwareManagerActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        activity.showDeleteConfirm();
        activity.checkBackupLimit();
    }
}
