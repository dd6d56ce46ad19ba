package com.bellemex.ui.activity;

import android.bluetooth.BluetoothDevice;

import com.bellemex.callback.DeviceFoundCallback;

/**
 * Adds each device as it is found and connects to it right away; lost devices are removed.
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
        PairListActivity.access$2300(activity, bluetoothdevice);
        // Every device found starts a connection, so more than one may be attempted during a scan.
        activity.connectDevice(bluetoothdevice);
    }

    @Override
    public final void onDeviceLost(BluetoothDevice bluetoothdevice)
    {
        PairListActivity.access$2800(activity, bluetoothdevice);
    }

    final PairListActivity activity;
}
