package com.bellemex.callback;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描device的回调
 */
public interface DeviceFoundCallback {
    //发现一台可用设备
    void onDeviceFound(BluetoothDevice device);
    //丢失一台可用设备
    void onDeviceLost(BluetoothDevice device);
}
