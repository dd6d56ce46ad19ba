/*
 * Binder that hands a bound client the BLEService instance it was created with.
 */
package com.bellemex.drive;

import android.os.Binder;

/*
 * 类说明：蓝牙服务的Binder
 */

 public final class LocalBinder extends Binder {

    public LocalBinder(BLEService blService) {
        service = blService;
    }

    final BLEService service;
}
