/*
 * Closes the AlertDialog passed in at construction when clicked; that dialog must not be null, and
 * the activity is left untouched.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.view.View;

// Dialog dismiss OnClickListener — dismisses the given dialog.
final class DialogDismissListener implements View.OnClickListener {
    final EquipmentActivity activity;
    final AlertDialog dialog;

    DialogDismissListener(EquipmentActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
