/*
 * Click handler that opens the Bluetooth settings screen through
 * ActivityLauncher.openBluetoothSettings and then closes the dialog it was built with.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmDialogListener implements android.view.View.OnClickListener {

    ConfirmDialogListener(EquipmentActivity equipmentactivity, AlertDialog alertdialog) {
        activity = equipmentactivity;
        dialog = alertdialog;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher.openBluetoothSettings();
        dialog.dismiss();
    }

    final EquipmentActivity activity;
    final AlertDialog dialog;
}
