/*
 * Pauses BluetoothLeManager through its static pause() and then queues a ConnectionLogRunnable on
 * the UI thread, so the listener's success callback runs there.
 */
package com.bellemex.drive;

import com.bellemex.util.ToastUtils;

final class ConnectionEstablishedRunnable implements Runnable {
	final GattServicesDiscoveredReceiver outer;
	ConnectionEstablishedRunnable(GattServicesDiscoveredReceiver outer) {
		this.outer = outer;
	}
	@Override
	public final void run() {
		BluetoothLeManager.pause();

		ToastUtils.runOnUiThread(new ConnectionLogRunnable(this));
	}
}
