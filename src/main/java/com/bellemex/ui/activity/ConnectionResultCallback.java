/*
 * Reacts to the outcome of a connection attempt. Success moves on to reading the device status. A
 * failure refreshes the device view if an attempt is still marked as connecting, and otherwise
 * runs the activity's disconnect handling.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.ConnectionCallback;

final class ConnectionResultCallback implements ConnectionCallback {
    final EquipmentActivity activity;

    ConnectionResultCallback(EquipmentActivity equipmentactivity) {
        activity = equipmentactivity;
    }

    @Override
    public final void onFail() {
        if (!activity.connecting) {
            EquipmentActivity.handleDisconnected(activity);
            return;
        } else {
            activity.refreshDeviceView();
            return;
        }
    }

    @Override
    public final void onSucceed() {
        EquipmentActivity.readStatus(activity);
    }
}
