/*
 * Click handler bound to one entry string and one dialog, both fixed at construction. It removes
 * that entry through EquipmentActivity.removeDevice and then closes the dialog.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.view.View;

final class ArmSelectListener implements android.view.View.OnClickListener {

    ArmSelectListener(EquipmentActivity equipmentactivity, String s, AlertDialog alertdialog) {
        activity = equipmentactivity;
        text = s;
        dialog = alertdialog;
    }

    @Override
    public final void onClick(View view) {
        EquipmentActivity.removeDevice(activity, text);
        dialog.dismiss();
    }

    final EquipmentActivity activity;
    final AlertDialog dialog;
    final String text;
}
