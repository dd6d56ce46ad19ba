/*
 * Delivers one scan result to BluetoothLeManager's connectListener. The listener is looked up
 * again when the task runs, not captured when ScanCallback posted it, so whichever listener is set
 * at that moment receives the device.
 */
package com.bellemex.drive;

import android.bluetooth.BluetoothDevice;

/**
 * 描述：把扫描结果交给连接监听器
 *
 */
final class ScanResultTask
        implements Runnable {
    ScanResultTask(ScanCallback scancallback, BluetoothDevice bluetoothdevice, int rssi, byte scanRecord[]) {
        this.callback = scancallback;
        this.device = bluetoothdevice;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public final void run() {
        callback.service.connectListener.onDeviceFound(device, rssi, scanRecord);
    }

    final ScanCallback callback;
    final BluetoothDevice device;
    final int rssi;
    final byte scanRecord[];
}
