/*
 * Performs one request-response exchange on a connected BLE link. Unless the state is connected
 * (2), it broadcasts a disconnect and stops. Otherwise it negotiates the MTU if needed, sends the
 * data, waits for a reply with receiveResponse, and posts code 0 with the bytes or code 2 with
 * null through postResult.
 */
package com.bellemex.drive;

import android.content.Intent;

import com.bellemex.util.Logger;

final class DataReceivedRunnable implements Runnable {
	final BluetoothLeManager manager;
	final byte[] data;
	DataReceivedRunnable(BluetoothLeManager manager, byte[] diagData) {
		this.manager = manager;
		this.data = diagData;
	}
	@Override
	public final void run() {
		if (manager.connectionState != 2) {
            Logger.logError(BluetoothLeManager.TAG, "蓝牙连接已断开");
            Intent mIntent = new Intent("le.ACTION_GATT_DISCONNECTED");
            manager.context.sendBroadcast(mIntent);
            return;
        }
		
		// Cleared before sending so that only a notification for this request, handled in
		// GattCallback, can set it back to true.
		manager.dataReceived = false;
		// sending stays true until GattCallback sees a disconnect, so negotiateMtu runs on the
		// first exchange after each connection and again on later exchanges while it keeps
		// failing.
		if (manager.sending == false) {
			boolean allow = BluetoothLeManager.negotiateMtu(manager);
			if (allow) {
				manager.sending = true;
			}
		}
		
		byte[] pData = data;
		
		boolean sendSuccess = BluetoothLeManager.send(manager, pData);
		if (sendSuccess == false) {
			Logger.logError(BluetoothLeManager.TAG, "多次发送失败，断开连接");
			manager.clearReceiveBuffer();
			manager.disconnect();
		}

		// Checked again because a failed send calls disconnect(), and no result is posted in that
		// case.
		if (manager.connectionState != 2) {
            return;
        }
		
		byte[] resultReceived = manager.receiveResponse();
        if (resultReceived == null) {
        	BluetoothLeManager.postResult(manager, 2, null);
        	Logger.logErrorMessage(BluetoothLeManager.TAG, "***REVICE_ERROR***");
        } else {
        	BluetoothLeManager.postResult(manager, 0, resultReceived);
        }
	}
}
