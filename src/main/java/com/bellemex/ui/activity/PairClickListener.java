/*
 * Click handler for pairing. When the Bluetooth client is not connected, it hands the activity to
 * the client and stops. When a device is ready, it shows the ble_disconnect toast instead.
 * Otherwise it opens PairListActivity.
 */
package com.bellemex.ui.activity;

import android.content.Intent;
import android.view.View;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

final class PairClickListener implements android.view.View.OnClickListener {

    PairClickListener(EquipmentActivity equipmentactivity) {
        activity = equipmentactivity;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.bleManager.isConnected()) {
            activity.bleManager.setActivity(activity);
            return;
        }
        if (activity.bleManager.isDeviceReady()) {
            ToastUtils.showStringResToast(R.string.ble_disconnect);
            return;
        } else {
            // The application context only names the target class; the start request still goes
            // through the activity.
            Intent intent = new Intent();
            intent.setClass(activity.getApplicationContext(), PairListActivity.class);
            activity.startActivity(intent);
            return;
        }
    }

    final EquipmentActivity activity;
}
