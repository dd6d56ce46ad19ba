/*
 * Click handler that closes its dialog and abandons a pending connection attempt. It removes the
 * scheduled connect timeout from the activity's handler and clears the connecting flag, so a later
 * connection failure goes to the activity's disconnect handling.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.view.View;

final class CancelRetryListener implements android.view.View.OnClickListener {

    CancelRetryListener(EquipmentActivity equipmentactivity, AlertDialog alertdialog) {
        activity = equipmentactivity;
        dialog = alertdialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        activity.handler.removeCallbacks(activity.connectTimeoutTask);
        activity.connecting = false;
    }

    final EquipmentActivity activity;
    final AlertDialog dialog;
}
