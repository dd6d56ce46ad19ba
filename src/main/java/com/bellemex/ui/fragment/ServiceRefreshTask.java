/*
 * Timer task that sends one empty message to ServiceFragment's handler. This moves the serverMark2
 * update from the Timer thread onto the handler's thread.
 */
package com.bellemex.ui.fragment;

import android.os.Message;

import java.util.TimerTask;

final class ServiceRefreshTask extends TimerTask {
	final ServiceFragment serviceFragment;

	ServiceRefreshTask(ServiceFragment serviceFragment) {
		this.serviceFragment = serviceFragment;
	}

	public void run() {
		Message msg = Message.obtain();
		this.serviceFragment.handler.sendMessage(msg);
	}
}
