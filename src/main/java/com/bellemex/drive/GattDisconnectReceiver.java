/*
 * Reacts to the GATT-disconnected broadcast by choosing a screen from two things: whether the app
 * controller still holds a device, and which activity is current. If the current activity is one
 * of the listed screens (equipment or pair list, plus disconnected when a device is held), nothing
 * happens. Otherwise the user is sent to the equipment or disconnected screen.
 */
package com.bellemex.drive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bellemex.ui.activity.ActivityLauncher;
import com.bellemex.ui.activity.DisconnectedActivity;
import com.bellemex.ui.activity.EquipmentActivity;
import com.bellemex.ui.activity.MainActivity;
import com.bellemex.ui.activity.PairListActivity;

final class GattDisconnectReceiver extends BroadcastReceiver {
    final MyApplication application;

    GattDisconnectReceiver(MyApplication application) {
        this.application = application;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("le.ACTION_GATT_DISCONNECTED".equals(intent.getAction())) {
            if (MyApplication.appController.device != null) {
                // ready is cleared before launching, so a further broadcast that arrives while
                // MainActivity is still current reaches the final branch and opens the
                // disconnected screen instead.
                if (MyApplication.currentActivity instanceof MainActivity && MyApplication.ready) {
                    MyApplication.ready = false;
                    ActivityLauncher.openEquipment();
                } else if ((MyApplication.currentActivity instanceof EquipmentActivity) ||
                        (MyApplication.currentActivity instanceof PairListActivity) ||
                        (MyApplication.currentActivity instanceof DisconnectedActivity)) {

                } else {
                    ActivityLauncher.openDisconnected();
                }
            } else {
                if ((MyApplication.currentActivity instanceof EquipmentActivity) ||
                        (MyApplication.currentActivity instanceof PairListActivity)) {

                } else {
                    ActivityLauncher.openEquipment();
                }
            }
        }
    }
}
