/*
 * Finishes GATT setup when service discovery is broadcast. It looks up the custom service on the
 * manager's gatt handle, stores one characteristic in the manager's txCharacteristic field and
 * enables notifications on another. When a data listener is registered, a
 * ConnectionEstablishedRunnable then runs on the large thread pool rather than on the receiver's
 * thread.
 */
package com.bellemex.drive;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bellemex.util.Logger;

final class GattServicesDiscoveredReceiver extends BroadcastReceiver {
    final BluetoothLeManager gattManager;

    GattServicesDiscoveredReceiver(BluetoothLeManager gattManager) {
        this.gattManager = gattManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if ("le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
            Logger.logError(BluetoothLeManager.TAG, "BleConstants.ACTION_GATT_SERVICES_DISCOVERED.");
            BluetoothGattService customService = null;
            // Any exception from the lookup, including one from a null gatt handle, is logged and
            // ends handling with no characteristic stored.
            try {
                customService = gattManager.gatt.getService(BluetoothLeManager.CUSTOM_SERVICE_UUID);
            } catch (Exception e) {
                Logger.logError(BluetoothLeManager.TAG, "mBluetoothGatt.getService failed.");
                return;
            }

            if (customService == null) {
                Logger.logError(BluetoothLeManager.TAG, "mBluetoothGatt.getService null.");
            } else {
                gattManager.txCharacteristic = customService.getCharacteristic(BluetoothLeManager.SERVICE_UUID);
                
                BluetoothGattCharacteristic service_characteristic = customService.getCharacteristic(BluetoothLeManager.CHARACTERISTIC_UUID);
                BluetoothLeManager.enableNotification(gattManager, service_characteristic);

                BluetoothLeManager.noOp();
                // With no dataListener the hand-off is skipped, but the setup above has already
                // happened.
                if (gattManager.dataListener != null)
                    ThreadPools.getLargePool()
                            .execute(new ConnectionEstablishedRunnable(this));
            }
        }

    }

}
