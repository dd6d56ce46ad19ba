/*
 * Confirm-button handler for a dialog shown by LxiFirstDeviceActivity. When Bluetooth is switched
 * on, it opens PairListActivity and closes both the dialog and the activity.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;

import com.bellemex.ui.activity.PairListActivity;

final class FirstDeviceConfirmListener implements View.OnClickListener {
    final LxiFirstDeviceActivity activity;
    final BluetoothAdapter adapter;
    final AlertDialog dialog;

    FirstDeviceConfirmListener(LxiFirstDeviceActivity activity, BluetoothAdapter adapter, AlertDialog dialog) {
        this.activity = activity;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // A null adapter is handled like a disabled one: only the dialog closes, and the activity
        // stays open.
        if(adapter != null && adapter.isEnabled())
        {
            Intent intent = new Intent(activity.getApplicationContext(), PairListActivity.class);
            activity.startActivity(intent);
            dialog.dismiss();
            activity.finish();

        }else{
            dialog.dismiss();
        }
    }
}
