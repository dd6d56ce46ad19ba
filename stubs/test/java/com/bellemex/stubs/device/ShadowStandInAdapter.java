// Stand-in for the phone's Bluetooth adapter (android.bluetooth.BluetoothAdapter) as the app uses
// it: Bluetooth is on, the one StandInDevice is paired with the phone (the K2 screens ask the user
// to pair it in the system settings first), and an LE scan (startLeScan) finds it. The rest is
// Robolectric's own ShadowBluetoothAdapter.
package com.bellemex.stubs.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.Collections;
import java.util.Set;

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
    protected Set<BluetoothDevice> getBondedDevices() {
        return Collections.singleton(adapter.getRemoteDevice(StandInDevice.ADDRESS));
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
