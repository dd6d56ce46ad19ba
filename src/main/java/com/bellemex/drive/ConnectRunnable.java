/*
 * Starts a BLE GATT connection to a device given its address and name. It refuses when the
 * adapter, the device or the name is missing, or when the manager already reports connecting (1)
 * or connected (2). Before connecting it configures the manager from the device name: protocol
 * version, payload and write sizes, the BTComm security-channel mode, the controller's
 * new-protocol flag, and the static UUIDs, of which GattCallback matches CHARACTERISTIC_UUID. It
 * then sets the state to 1 and calls connectGatt with the manager's gattCallback, which later
 * moves the state to 2 or 0.
 */
package com.bellemex.drive;

import android.bluetooth.BluetoothDevice;
import android.os.SystemClock;

import com.bellemex.mobile.BTComm;
import com.bellemex.util.Logger;

import java.util.UUID;

final class ConnectRunnable implements Runnable {
	final BluetoothLeManager manager;
	final String address;
	final String name;
	ConnectRunnable(BluetoothLeManager manager, String macAddress, String deviceName) {
		this.manager = manager;
		this.address = macAddress;
		this.name = deviceName;
	}
	@Override
	public final void run() {
		BluetoothDevice btDevice = manager.getRemoteDevice(address);
		if (manager.adapter == null || btDevice == null || name == null) {
			Logger.logError(BluetoothLeManager.TAG,
					"BluetoothAdapter not initialized or unspecified device.");
			return;
		}
		
        if (manager.connectionState == 2) {
        	Logger.logError(BluetoothLeManager.TAG, "Device has been connected!!");
            return;
        }

        if (manager.connectionState == 1) {
        	Logger.logError(BluetoothLeManager.TAG, "Device is connecting!!");
        	return;
        }

		// The device and name are stored on both the manager and the app controller; the
		// controller's address field receives the name, not the MAC address.
		manager.device = btDevice;
		MyApplication.appController.device = btDevice;
		MyApplication.appController.address = name;
		Logger.logError(BluetoothLeManager.TAG, "**" + name + "****" + btDevice.getAddress());

        // Only the exact name BLE-SPP selects version 0 with 18/20-byte sizes; GattCallback may
        // later switch version 0 to 3 when a notification starts with byte 0.
        if ("BLE-SPP".equals(name)) {
        	manager.protocolVersion = 0;
        	manager.mtuPayloadSize = 18;
        	manager.mtuWriteSize = 20;
            BTComm.BTComm_InitSecurityChannel_3040(0);
            MyApplication.appController.useNewProtocol = false;
            BluetoothLeManager.SERVICE_UUID = UUID.fromString("49535343-8841-43F4-A8D4-ECBE34729BB3");
            BluetoothLeManager.CHARACTERISTIC_UUID = UUID.fromString("49535343-1E4D-4BD9-BA61-23C647249616");
            BluetoothLeManager.CUSTOM_SERVICE_UUID = UUID.fromString("49535343-FE7D-4AE5-8FA9-9FAFD205E455");
        } else {
	        // Any other name containing K2, e.g. "K2-01", gets version 2 and new-protocol mode,
	        // and all remaining names get version 1; both branches use 19/47 sizes and the same
	        // UUID set.
	        if (name.contains("K2")) {
	        	manager.protocolVersion = 2;
	        	manager.mtuPayloadSize = 19;
	        	manager.mtuWriteSize = 47;
	            BTComm.BTComm_InitSecurityChannel_3040(1);
	            MyApplication.appController.useNewProtocol = true;
	        } else {
	        	manager.protocolVersion = 1;
	        	manager.mtuPayloadSize = 19;
	        	manager.mtuWriteSize = 47;
	            BTComm.BTComm_InitSecurityChannel_3040(0);
	            MyApplication.appController.useNewProtocol = false;
	        }
	    	BluetoothLeManager.SERVICE_UUID = UUID.fromString("00000203-0000-1000-8000-00805f9b34fb");
	        BluetoothLeManager.CHARACTERISTIC_UUID = UUID.fromString("00000303-0000-1000-8000-00805f9b34fb");
	        BluetoothLeManager.CUSTOM_SERVICE_UUID = UUID.fromString("00003900-842F-544F-5348-494241000003");
        }
        
        // If Bluetooth is off, only a log is written and the state keeps its previous value, so a
        // later call can try again.
        if (manager.adapter.isEnabled()) {
        	manager.connectionState = 1;
        	// errorCount goes up on every attempt, and lastActivityTime marks the start, which
        	// GattCallback uses to measure connection time when STATE_CONNECTED arrives.
        	manager.errorCount++;
        	manager.lastActivityTime = SystemClock.elapsedRealtime();
        	Logger.logError(BluetoothLeManager.TAG, "*正在连接*** " + manager.errorCount);
        	manager.gatt = btDevice.connectGatt(manager.context, false, manager.gattCallback);
        } else {
        	Logger.logError(BluetoothLeManager.TAG, "*蓝牙未开启***");
        }
	}
}
