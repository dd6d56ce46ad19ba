/*
 * An Android bound service that holds one BluetoothGatt handle and passes Bluetooth events on to
 * the rest of the app as broadcast intents. onBind always hands out the same binder, built around
 * this service. When a client unbinds, the service closes the GATT connection and drops the
 * handle. broadcastAction and broadcastData send an intent whose action is given by the caller,
 * and broadcastData adds the characteristic's bytes under "le.EXTRA_DATA".
 */
package com.bellemex.drive;

import android.app.Service;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.IBinder;

import com.bellemex.constants.BleConstants;

import java.util.UUID;

public class BLEService  extends Service{
   
    public final static UUID writeCharacteristicUuid = UUID
            .fromString(BleConstants.TEST_WRITE_CHARACTERISTIC);
   
    public static boolean connected = false;
    
    int connectionState = 0;
    
	public BluetoothGatt gatt;
    private IBinder binder = new LocalBinder(this);
    private long lastEventTime = 0;
    
    private static final String TAG = BLEService.class.getSimpleName();
    
    public BLEService() {
    	
    }
    
	private final BluetoothGattCallback gattCallback = new GattEventHandler(this);
	
    /**
     * Setting the field to null after close makes a second call a no-op, so it can run from
     * onUnbind or elsewhere without closing the same handle twice.
     */
    final void closeGatt() {
    	if (gatt != null) {
    		gatt.close();
    		gatt = null;
    	}
    }

	@Override
	public boolean onUnbind(Intent intent) {
		closeGatt();
		return super.onUnbind(intent);
	}
	
	protected final void broadcastAction(final String action) {
        Intent intent = new Intent(action);
        sendBroadcast(intent);
    }
  
    protected final void broadcastData(final String action,final BluetoothGattCharacteristic characteristic) {
    	
    	final Intent intent = new Intent(action);
    	
    	// 只有非空的特征值才附带到广播里
    	byte[] value = characteristic.getValue();
    	// A null or zero-length value yields a broadcast with no extra at all, so receivers must
    	// allow the extra to be missing rather than expect an empty array.
    	if (value != null && value.length > 0) {
    		intent.putExtra("le.EXTRA_DATA", value);
    	}
    	sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
