/*
 * Click handler that closes its dialog and acts only when the Bluetooth client reports the device
 * ready. It then disconnects, clears the connecting flag and cancels the pending connect timeout,
 * so the timeout cannot fire after the manual disconnect.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.view.View;

final class ControlDisconnectListener implements android.view.View.OnClickListener {

    ControlDisconnectListener(EquipmentActivity equipmentactivity, AlertDialog alertdialog) {
        activity = equipmentactivity;
        dialog = alertdialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (activity.bleManager.isDeviceReady()) {
            activity.bleManager.disconnect();
            activity.connecting = false;
            activity.handler.removeCallbacks(activity.connectTimeoutTask);
        }
    }

    final EquipmentActivity activity;
    final AlertDialog dialog;
}
