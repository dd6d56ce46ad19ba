/*
 * Click handler that dismisses the no-network dialog held by LxiGetEmergencyActivity without
 * closing the activity.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * 关闭dialog
 *
 */
final class GetEmergencyDismissListener implements View.OnClickListener {

	final LxiGetEmergencyActivity activity;

	GetEmergencyDismissListener(LxiGetEmergencyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.noNetworkDialog.dismiss();
	}
}
