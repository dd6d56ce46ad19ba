/*
 * Click handler that only closes the dialog it was built with, leaving the Bluetooth connection
 * and the connecting flag as they are.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.view.View;

final class DisconnectCancelListener implements android.view.View.OnClickListener {

    DisconnectCancelListener(EquipmentActivity equipmentactivity, AlertDialog alertdialog) {
        activity = equipmentactivity;
        dialog = alertdialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    final EquipmentActivity activity;
    final AlertDialog dialog;
}
