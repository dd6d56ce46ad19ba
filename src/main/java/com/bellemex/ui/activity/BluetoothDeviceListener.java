package com.bellemex.ui.activity;

import android.bluetooth.BluetoothDevice;

import com.bellemex.callback.DeviceFoundCallback;

/**
 * Adds each device as it is found and connects to it right away. BluetoothDeviceAdapter reports a
 * device whose advertising marks status 3 through onDeviceLost, and it is shown as type 3.
 */
final class BluetoothDeviceListener
    implements DeviceFoundCallback
{

    BluetoothDeviceListener(PairListActivity pairlistactivity)
    {
        activity = pairlistactivity;
    }

    @Override
    public final void onDeviceFound(BluetoothDevice bluetoothdevice)
    {
        activity.onDeviceFound(bluetoothdevice);
        // Every device found starts a connection, so more than one may be attempted during a scan.
        activity.connectDevice(bluetoothdevice);
    }

    @Override
    public final void onDeviceLost(BluetoothDevice bluetoothdevice)
    {
        activity.onBondedDeviceFound(bluetoothdevice);
    }

    final PairListActivity activity;
}
