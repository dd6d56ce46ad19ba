/*
 * Handler that shows or hides the service screen's second update mark by comparing the device
 * firmware version with the session name.
 */
package com.bellemex.ui.service.lxi;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bellemex.drive.MyApplication;

final class FirmwareStatusHandler extends Handler {
	final LxiServiceFragment serviceFragment;

	FirmwareStatusHandler(LxiServiceFragment serviceFragment) {
		this.serviceFragment = serviceFragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		
		String sessionName = MyApplication.getSessionName();
		
		// With no session name yet, the mark keeps its current visibility.
		if (sessionName != null) {
			String fw = serviceFragment.equipmentInfo.getDevVer().split("-")[1];
		
			// For device version "X-2.1" and session "2.1" the mark is hidden; otherwise it is
			// shown.
			if (fw.equals(sessionName)) {			
				serviceFragment.serverMark2.setVisibility(View.GONE);
			} else {
				serviceFragment.serverMark2.setVisibility(View.VISIBLE);
			}
		}
	}
}
