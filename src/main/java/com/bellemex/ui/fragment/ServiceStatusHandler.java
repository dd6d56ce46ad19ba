package com.bellemex.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bellemex.drive.MyApplication;

/**
 * Shows serverMark2 when the device firmware differs from the version FirmwareCheckTask stored.
 */
final class ServiceStatusHandler extends Handler {

	final ServiceFragment serviceFragment;

	ServiceStatusHandler(ServiceFragment serviceFragment) {
		this.serviceFragment = serviceFragment;
	}

	public void handleMessage(Message msg) {
		String sessionName = MyApplication.getSessionName();
		// Null until FirmwareCheckTask succeeds, and then nothing changes. A null equipmentInfo
		// leaves the mark as it is; a version without "-" throws.
		if (sessionName != null && this.serviceFragment.equipmentInfo != null)
			if (this.serviceFragment.equipmentInfo.getDevVer().split("-")[1]
					.equals(sessionName))
				this.serviceFragment.serverMark2.setVisibility(View.GONE);
			else
				this.serviceFragment.serverMark2.setVisibility(View.VISIBLE);
	}
}
