/*
 * Click listener that dismisses the AlertDialog it was built with, whichever view was clicked.
 */
package com.bellemex.util;

import android.app.AlertDialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
  final AlertDialog dialog;
  
  DialogDismissListener(AlertDialog paramAlertDialog) {
    this.dialog = paramAlertDialog;
  }
  
  @Override
  public final void onClick(View paramView) {
    this.dialog.dismiss();
  }
}
