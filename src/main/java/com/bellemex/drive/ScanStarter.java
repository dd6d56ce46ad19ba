/*
 * Starts or stops LE scanning on BluetoothLeManager's adapter with its shared scanCallback and
 * records the state in the static sEnabled flag. Starting also posts a ScanStopper on the
 * manager's handler to run BleConstants.SCAN_PERIOD later; it is queued before the scan begins.
 */
package com.bellemex.drive;

import com.bellemex.constants.BleConstants;

/*
 * 类说明：开启或停止蓝牙扫描，开启时在超时后自动停止
 */
final class ScanStarter
        implements Runnable {

    ScanStarter(BluetoothLeManager service, boolean enable) {
        this.service = service;
        this.enable = enable;
    }

    public final void run() {
        if (enable) {
            service.handler.postDelayed(new ScanStopper(this), BleConstants.SCAN_PERIOD);
            BluetoothLeManager.sEnabled = BleConstants.SCANNING;
            service.adapter.startLeScan(service.scanCallback);
        } else {
            BluetoothLeManager.sEnabled = BleConstants.UNSCANNING;
            service.adapter.stopLeScan(service.scanCallback);
        }
    }

    final BluetoothLeManager service;
    final boolean enable;

}
