/*
 * Dialog button handler for LxiFirmwareManagerActivity that re-enables the backup button before
 * dismissing the dialog it was built with, so the user can start the operation again.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.view.View;

/**
 * Resets the local update state and closes the dialog.
 */
final class CancelOperationClickListener implements View.OnClickListener {
    final LxiFirmwareManagerActivity activity;
    final AlertDialog dialog;

    CancelOperationClickListener(LxiFirmwareManagerActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        activity.enableBackupButton();
        dialog.dismiss();
    }
}
