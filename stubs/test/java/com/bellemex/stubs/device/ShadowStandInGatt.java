// Stand-in for the GATT link to the device (android.bluetooth.BluetoothGatt): writes to the write
// characteristic go to StandInDevice, and disconnect tells it the link dropped. Service discovery,
// notifications and the connection callbacks are Robolectric's own ShadowBluetoothGatt, set up by
// StandInDevice.connect.
package com.bellemex.stubs.device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothGatt;

@Implements(BluetoothGatt.class)
public class ShadowStandInGatt extends ShadowBluetoothGatt {
    /**
     * No onCharacteristicWrite follows, unlike Android, which reports each write's result.
     */
    @Implementation
    @Override
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (!isConnected() || !StandInDevice.WRITE_UUID.equals(characteristic.getUuid())) {
            return false;
        }
        StandInDevice.get().written(characteristic.getValue());
        return true;
    }

    @Implementation
    @Override
    protected void disconnect() {
        if (isConnected()) {
            StandInDevice.get().disconnected();
        }
        super.disconnect();
    }
}
