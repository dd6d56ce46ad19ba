// Stand-in for the phone's Bluetooth adapter (android.bluetooth.BluetoothAdapter) as the app uses
// it: Bluetooth is on, and an LE scan (startLeScan) finds the one StandInDevice. The rest is
// Robolectric's own ShadowBluetoothAdapter.
package com.bellemex.stubs.device;

import android.bluetooth.BluetoothAdapter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothAdapter;

@Implements(BluetoothAdapter.class)
public class ShadowStandInAdapter extends ShadowBluetoothAdapter {
    @RealObject
    private BluetoothAdapter adapter;

    @Implementation
    @Override
    protected boolean isEnabled() {
        return true;
    }

    @Implementation
    @Override
    protected boolean startLeScan(BluetoothAdapter.LeScanCallback callback) {
        StandInDevice.get().startScan(adapter, callback);
        return true;
    }

    @Implementation
    @Override
    protected void stopLeScan(BluetoothAdapter.LeScanCallback callback) {
        StandInDevice.get().stopScan(callback);
    }
}
