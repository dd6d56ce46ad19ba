// Stand-in for the remote device as the phone sees it (android.bluetooth.BluetoothDevice): it
// carries StandInDevice's advertised name, and connectGatt connects to StandInDevice. The rest is
// Robolectric's own ShadowBluetoothDevice.
package com.bellemex.stubs.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;

@Implements(BluetoothDevice.class)
public class ShadowStandInBluetoothDevice extends ShadowBluetoothDevice {
    /**
     * Same name for any address; real Android can return null.
     */
    @Implementation
    @Override
    protected String getName() {
        return StandInDevice.name();
    }

    @Implementation
    @Override
    protected BluetoothGatt connectGatt(Context context, boolean autoConnect, BluetoothGattCallback callback) {
        BluetoothGatt gatt = super.connectGatt(context, autoConnect, callback);
        StandInDevice.get().connect(gatt);
        return gatt;
    }
}
