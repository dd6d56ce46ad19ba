/*
 * Opens the system Bluetooth settings screen through the platform's settings intent action; the
 * first-device screen is not finished, so it stays on the back stack.
 */
package com.bellemex.ui.activity;

import android.content.Intent;
import android.view.View;

final class BluetoothSettingsClickListener implements android.view.View.OnClickListener {
    final FirstDeviceActivity activity;

    public final void onClick(View view) {
        activity.startActivity(new
                Intent("android.settings.BLUETOOTH_SETTINGS"));
    }

    BluetoothSettingsClickListener(FirstDeviceActivity firstdeviceactivity) {
        this.activity = firstdeviceactivity;
    }
}
