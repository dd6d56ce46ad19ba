/*
 * Cancel handler for a backup detail dialog: a click only dismisses the given dialog.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.view.View;

final class RestoreCancelClickListener implements View.OnClickListener {
  final BackupDetailActivity activity;
  final AlertDialog dialog;

  RestoreCancelClickListener(BackupDetailActivity activity,
                              AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    dialog.dismiss();
  }
}
