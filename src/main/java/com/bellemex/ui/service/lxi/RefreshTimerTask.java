/*
 * Timer task that sends one empty message to the service fragment's handler, triggering its
 * firmware mark check on the handler's thread.
 */
package com.bellemex.ui.service.lxi;

import android.os.Message;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
	final LxiServiceFragment serviceFragment;

	RefreshTimerTask(LxiServiceFragment serviceFragment) {
		this.serviceFragment = serviceFragment;
	}

	@Override
	public final void run() {
		Message msg = Message.obtain();
		this.serviceFragment.handler.sendMessage(msg);
	}
}
