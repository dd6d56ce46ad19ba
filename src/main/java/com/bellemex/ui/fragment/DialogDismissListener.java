/*
 * Cancel handler for the bind prompt that BindDialogListener builds. It dismisses exactly the
 * dialog passed in and changes no fragment state.
 */
package com.bellemex.ui.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

final class DialogDismissListener implements OnClickListener {
    final BindDialogListener bindDialogListener;
    final AlertDialog dialog;

    DialogDismissListener(BindDialogListener bindDialogListener, AlertDialog dialog) {
        this.bindDialogListener = bindDialogListener;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
