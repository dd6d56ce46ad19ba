/*
 * Runs on the UI thread after ConnectionEstablishedRunnable: it logs the GATT-connected event and
 * calls onSucceed on the data listener reached through the receiver's gattManager, which is not
 * null-checked here.
 */
package com.bellemex.drive;

import com.bellemex.util.Logger;

final class ConnectionLogRunnable implements Runnable {
	final ConnectionEstablishedRunnable outer;
	ConnectionLogRunnable(ConnectionEstablishedRunnable outer) {
		this.outer = outer;
	}
	@Override
	public final void run() {
		Logger.logError(BluetoothLeManager.TAG, "bleStateListener.onGATTConnected().");
		outer.outer.gattManager.dataListener.onSucceed();
	}
}
