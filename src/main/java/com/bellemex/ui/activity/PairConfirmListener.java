/*
 * Click handler that passes the activity to the Bluetooth client through setActivity, as
 * PairClickListener does when not connected, and then closes its dialog.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.view.View;

final class PairConfirmListener implements android.view.View.OnClickListener {

    PairConfirmListener(EquipmentActivity equipmentactivity, AlertDialog alertdialog) {
        activity = equipmentactivity;
        dialog = alertdialog;
    }

    @Override
    public final void onClick(View view) {
        activity.bleManager.setActivity(activity);
        dialog.dismiss();
    }

    final EquipmentActivity activity;
    final AlertDialog dialog;
}
