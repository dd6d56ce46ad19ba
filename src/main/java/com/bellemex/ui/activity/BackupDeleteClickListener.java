/*
 * Confirms a delete: the dialog is dismissed first, then BackupDetailActivity.removeBackup is
 * called with the activity.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.view.View;

final class BackupDeleteClickListener implements View.OnClickListener {
  final BackupDetailActivity activity;
  final AlertDialog dialog;

  BackupDeleteClickListener(BackupDetailActivity activity,
                            AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    dialog.dismiss();
    BackupDetailActivity.removeBackup(activity);
  }
}
