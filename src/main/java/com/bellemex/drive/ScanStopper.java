/*
 * Delayed stop for a scan begun by ScanStarter. The sEnabled check makes it do nothing when
 * scanning was already stopped in the meantime.
 */
package com.bellemex.drive;

import com.bellemex.constants.BleConstants;

/*
 * 类说明：扫描超时后停止蓝牙扫描
 */
final class ScanStopper
        implements Runnable {

    ScanStopper(ScanStarter scanstarter) {
        starter = scanstarter;
    }

    public final void run() {
        if (BluetoothLeManager.sEnabled) {
            BluetoothLeManager.sEnabled = BleConstants.UNSCANNING;
            starter.service.adapter.stopLeScan(starter.service.scanCallback);
        }
    }

    final ScanStarter starter;

}
