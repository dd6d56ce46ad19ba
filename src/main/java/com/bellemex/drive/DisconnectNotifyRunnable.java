/*
 * Posted to the UI thread by GattCallback on disconnect, so the manager's data listener receives
 * onFail there.
 */
package com.bellemex.drive;

final class DisconnectNotifyRunnable implements Runnable {
	final GattCallback outer;
	DisconnectNotifyRunnable(GattCallback outer) {
		this.outer = outer;
	}
	@Override
	public final void run() {
		outer.manager.dataListener.onFail();
	}
}
