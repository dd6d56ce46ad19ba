/*
 * Dialog button handler on the first-device screen. When Bluetooth is present and enabled, it
 * opens the pairing list, dismisses the dialog and finishes the screen; otherwise it only
 * dismisses the dialog.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;

final class PairListClickListener implements android.view.View.OnClickListener {
    final FirstDeviceActivity activity;
    final BluetoothAdapter adapter;
    final AlertDialog dialog;

    public final void onClick(View view) {
        // The adapter is null on hardware without Bluetooth, so it is checked before isEnabled is
        // called.
        if (adapter != null && adapter.isEnabled()) {
            Intent intent = new Intent(activity.getApplicationContext(),
                    PairListActivity.class);
            activity.startActivity(intent);
            dialog.dismiss();
            activity.finish();
        } else {
            dialog.dismiss();
        }
    }

    PairListClickListener(FirstDeviceActivity firstdeviceactivity, BluetoothAdapter bluetoothadapter, AlertDialog alertdialog) {
        this.activity = firstdeviceactivity;
        this.adapter = bluetoothadapter;
        this.dialog = alertdialog;
    }
}
