/*
 * Receives GATT events for BluetoothLeManager and turns them into manager state, broadcasts and
 * reassembled response bytes. A connection change sets connectionState to 2 or 0 and broadcasts
 * le.ACTION_GATT_CONNECTED or le.ACTION_GATT_DISCONNECTED; on connect it also starts service
 * discovery, and a successful discovery broadcasts le.ACTION_GATT_SERVICES_DISCOVERED.
 * Notifications on CHARACTERISTIC_UUID are appended to manager.receiveBuffer, and dataReceived is
 * set when a full response is in, the flag DataReceivedRunnable clears before each send.
 */
package com.bellemex.drive;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.SystemClock;

import com.bellemex.util.Logger;
import com.bellemex.util.ToastUtils;

final class GattCallback extends BluetoothGattCallback {
	final BluetoothLeManager manager;
	GattCallback(BluetoothLeManager manager) {
		this.manager = manager;
	}
	
    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    	
    	if (!BluetoothLeManager.CHARACTERISTIC_UUID.equals(characteristic.getUuid())) {
        	return;
        }

    	byte[] readOut = characteristic.getValue();

    	// Empty notifications are ignored, and so are notifications longer than mtuWriteSize (20
    	// or 47 bytes, as set by ConnectRunnable).
    	if (readOut == null || readOut.length <= 0 || readOut.length > manager.mtuWriteSize) {
    		return;
    	}

    	byte recBuff[] = manager.receiveBuffer;

    	int size;
        byte tempData[];
        // A version-0 device whose notification starts with header byte 0 switches to the
        // length-prefixed framing (version 3) until ConnectRunnable sets the version again.
        if(manager.protocolVersion == 0 && readOut[0] == 0) {
        	manager.protocolVersion = 3;
        }
    	if (manager.protocolVersion == 3) {
    		if ((readOut[0] == 0 || readOut[0] == 1) && manager.pendingData.length == 0) {
	    		// On the first fragment of a response (header 0 or 1, nothing pending), bytes 1
	    		// and 2 give a big-endian length and 2 is added for those two length bytes, which
	    		// stay in the buffer; e.g. 0x01 0x04 gives 256 + 4 + 2 = 262 expected bytes.
	    		manager.packetIndex = (readOut[1] << 8) + (0xFF & readOut[2]) + 2;
	        	Logger.logError(BluetoothLeManager.TAG, "_3026N_needLength: " + manager.packetIndex);
    		}
    		// The header byte is stripped only from the fragment that starts a pending block;
    		// later fragments are appended whole.
    		if (manager.pendingData.length  == 0) {
	    		tempData = new byte[readOut.length - 1];
	        	size = 0;
	        	System.arraycopy(readOut, 1, tempData, size, readOut.length - 1);
	        	manager.pendingData = tempData;
    		}
    		else
    		{
    			byte[] pendingData = manager.pendingData;
		    	tempData = new byte[pendingData.length + readOut.length];
		    	size = 0;
		    	System.arraycopy(pendingData, size, tempData, size, pendingData.length);
		    	size += pendingData.length;
		    	System.arraycopy(readOut, 0, tempData, size, readOut.length);
		    	size += readOut.length;
		    	manager.pendingData = tempData;
    		}
	    	
	    	// Pending bytes move into receiveBuffer when they complete the announced length or
	    	// when the pending block reaches exactly 49 bytes.
	    	if (recBuff.length + manager.pendingData.length == manager.packetIndex || manager.pendingData.length == 49) {
	        	tempData = new byte[recBuff.length + manager.pendingData.length];
	        	size = 0;
	        	System.arraycopy(recBuff, size, tempData, size, recBuff.length);
		    	size += recBuff.length;
		    	System.arraycopy(manager.pendingData, 0, tempData, size, manager.pendingData.length);
		    	
		    	manager.receiveBuffer = tempData;
		    	
		    	manager.pendingData = new byte[0];
		    }

	    	// dataReceived is set only when the total equals the announced length exactly; a
	    	// buffer that overshoots it leaves the flag false.
	    	if (manager.receiveBuffer.length == manager.packetIndex) {
	    		manager.dataReceived = true;
	        }
    	} else {
	    	// In the other versions each notification's first byte is a header and only the rest
	    	// is appended; e.g. a 20-byte packet adds 19 bytes.
	    	manager.receiveBuffer = new byte[recBuff.length + readOut.length - 1];
	    	int index = 0;
	    	System.arraycopy(recBuff, 0, manager.receiveBuffer, index, recBuff.length);
	    	int temp = index + recBuff.length;
	    	System.arraycopy(readOut, 1, manager.receiveBuffer, temp, readOut.length - 1);
	        
	        // Header 0 or 3 marks the last fragment of a response; any other header means more
	        // fragments follow.
	        if (readOut[0] == 0 || readOut[0] == 3) {
	        	manager.dataReceived = true;
	        }
        }
    } 

	@Override
	public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		super.onCharacteristicRead(gatt, characteristic, status);
	}

    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {

        	manager.connectionState = 2;
        	manager.pendingCount = manager.pendingCount + 1;
        	manager.startTime = SystemClock.elapsedRealtime();
        	// The time since ConnectRunnable's lastActivityTime is added to endTime, a running
        	// total of connect time across the pendingCount successful connections.
        	manager.endTime += (manager.startTime - manager.lastActivityTime);
        	Logger.logError(BluetoothLeManager.TAG, "BluetoothProfile.STATE_CONNECTED**** / " + manager.pendingCount + " / " + (manager.startTime - manager.lastActivityTime) + "ms / " + manager.endTime + "ms");
            
            Intent mIntent = new Intent("le.ACTION_GATT_CONNECTED");
            manager.context.sendBroadcast(mIntent);
            
            // The result of this discovery arrives in onServicesDiscovered.
            gatt.discoverServices();
            
        	manager.stopScan();
        	
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
        	Logger.logError(BluetoothLeManager.TAG, "BluetoothProfile.STATE_DISCONNECTED****");
            Intent mIntent = new Intent("le.ACTION_GATT_DISCONNECTED");
            manager.context.sendBroadcast(mIntent);
            
        	// Clearing sending makes DataReceivedRunnable negotiate the MTU again after the next
        	// connection.
        	manager.sending = false;
        	BluetoothLeManager.resetSequence(manager);

	        if (manager.dataListener != null) {
	        	ToastUtils.runOnUiThread(new DisconnectNotifyRunnable(this));
			}

        	// Setting dataReceived to true marks the pending exchange as over, since no further
        	// notifications arrive on this link.
        	manager.dataReceived = true;
        	manager.connectionState = 0;
        }
    }

	@Override
	public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
		// A failed discovery sends no broadcast, so receivers of that action hear nothing.
		if (status == BluetoothGatt.GATT_SUCCESS) {
			Logger.logError(BluetoothLeManager.TAG, "BluetoothGatt.GATT_SUCCESS");
			Intent mIntent = new Intent("le.ACTION_GATT_SERVICES_DISCOVERED");
            manager.context.sendBroadcast(mIntent);
		}
	}
}
