/*
 * Turns Android GATT callbacks into broadcasts sent through BLEService and keeps the service's
 * connectionState in step with the link. On connecting, it broadcasts le.ACTION_GATT_CONNECTED
 * with the device address and name, then starts service discovery, whose result arrives in
 * onServicesDiscovered. On disconnecting, it closes the GATT before announcing the disconnect.
 */
package com.bellemex.drive;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Intent;

final class GattEventHandler
        extends BluetoothGattCallback {

    GattEventHandler(BLEService blService) {
        this.service = blService;
    }

    public final void onCharacteristicChanged(BluetoothGatt bluetoothgatt, BluetoothGattCharacteristic bluetoothgattcharacteristic) {
        service.broadcastData("le.ACTION_DATA_AVAILABLE", bluetoothgattcharacteristic);
    }

    public final void onCharacteristicRead(BluetoothGatt bluetoothgatt, BluetoothGattCharacteristic bluetoothgattcharacteristic, int i) {
        // Status 0 is BluetoothGatt.GATT_SUCCESS, so a failed read produces no broadcast.
        if (i == 0) {
            service.broadcastData("le.ACTION_DATA_READ", bluetoothgattcharacteristic);
        }
    }

    public final void onCharacteristicWrite(BluetoothGatt bluetoothgatt, BluetoothGattCharacteristic bluetoothgattcharacteristic, int i) {
        if (i == 0) {
            service.broadcastData("le.ACTION_DATA_WRITE", bluetoothgattcharacteristic);
        }
    }

    public final void onConnectionStateChange(BluetoothGatt bluetoothgatt, int i, int j) {
        // j is the new state: 2 is BluetoothProfile.STATE_CONNECTED and 0 is STATE_DISCONNECTED.
        // The intermediate connecting and disconnecting states fall through with no action.
        if (j == 2) {
            service.connectionState = 2;
            BLEService blService = service;
            String address = bluetoothgatt.getDevice().getAddress();
            String addressName = bluetoothgatt.getDevice().getName();
            Intent intent = new Intent("le.ACTION_GATT_CONNECTED");
            intent.putExtra("le.EXTRA_ADDRESS", address);
            intent.putExtra("le.EXTRA_ADDRESSNAME", addressName);
            blService.sendBroadcast(intent);
            // Discovery starts after the broadcast and goes through service.gatt, not the
            // callback's own bluetoothgatt argument.
            service.gatt.discoverServices();
        } else if (j == 0) {
            service.connectionState = 0;
            service.closeGatt();
            service.broadcastAction("le.ACTION_GATT_DISCONNECTED");
        }
    }

    public final void onDescriptorWrite(BluetoothGatt bluetoothgatt, BluetoothGattDescriptor bluetoothgattdescriptor, int i) {
        if (i == 0) {
            // Unlike in onCharacteristicWrite, this ACTION_DATA_WRITE is sent as a bare Intent
            // with no characteristic attached.
            service.sendBroadcast(new Intent("le.ACTION_DATA_WRITE"));
        }
    }

    public final void onServicesDiscovered(BluetoothGatt bluetoothgatt, int i) {
        if (i == 0) {
            service.broadcastAction("le.ACTION_GATT_SERVICES_DISCOVERED");
        }
    }

    final BLEService service;
}
