/*
 * Handles a click by dismissing only the alert dialog passed to its constructor. It leaves the
 * activity untouched and starts nothing.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.view.View;

final class BackupDialogDismissListener implements View.OnClickListener {
    final LxiBackupDetailActivity activity;

    BackupDialogDismissListener(LxiBackupDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    final AlertDialog dialog;

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
