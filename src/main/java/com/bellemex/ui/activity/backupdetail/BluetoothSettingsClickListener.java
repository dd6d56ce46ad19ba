/*
 * Click handler held by LxiFirstDeviceActivity; each click starts a new activity from the platform
 * ACTION_BLUETOOTH_SETTINGS intent and does not finish the current screen.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the system Bluetooth settings.
 */
final class BluetoothSettingsClickListener implements View.OnClickListener {
    final LxiFirstDeviceActivity activity;

    BluetoothSettingsClickListener(LxiFirstDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
    }
}
