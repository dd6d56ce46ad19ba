/*
 * Receives each LE scan result. Only for a device with a non-empty name, and only while a connect
 * listener is set on BluetoothLeManager, it posts a ScanResultTask carrying the device, the RSSI
 * and the raw scan record.
 */
package com.bellemex.drive;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.bellemex.util.ToastUtils;

/*
 * 类说明：扫描到有名称的设备时，在主线程通知连接监听器
 */
final class ScanCallback
        implements BluetoothAdapter.LeScanCallback {

    ScanCallback(BluetoothLeManager service) {
        this.service = service;
    }

    public final void onLeScan(BluetoothDevice device, int i, byte scanRecord[]) {
        String s = device.getName();
        if (s != null && s.length() > 0 && service.connectListener != null) {
            ToastUtils.runOnUiThread(new ScanResultTask(this, device, i, scanRecord));
        }
    }

    final BluetoothLeManager service;
}
