/*
 * Reconnect click: pairs again with the device the client last knew, shows the connect dialog, and
 * arms a 60-second timeout.
 */
package com.bellemex.ui.activity;

import android.view.View;

// Reconnect button listener in DisconnectedActivity.
final class ReconnectClickListener implements View.OnClickListener {
    final DisconnectedActivity activity;

    ReconnectClickListener(DisconnectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Copies the client's current device and address so DisconnectStateListener.onFail can
        // retry with the same pair.
        activity.device = activity.deviceClient.device;
        activity.deviceAddress = activity.deviceClient.address;
        if (activity.device != null && activity.deviceAddress != null && !activity.deviceClient.isConnecting()) {
            activity.deviceClient.pairDevice(activity.device.getAddress(), activity.deviceAddress);
            DisconnectedActivity.showConnectSuccessDialog(activity);
        }
        // Posted even if no pairing started; DisconnectStateListener.onSucceed removes it, and
        // otherwise reconnectTask runs after 60,000 ms.
        activity.handler.postDelayed(activity.reconnectTask, 60000L);
    }
}
