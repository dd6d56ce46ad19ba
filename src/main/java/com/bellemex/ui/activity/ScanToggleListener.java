/*
 * Click listener that opens the network settings when no network is available. With a network, it
 * queries equipment and switches the screen to its loading state: it hides the message text and
 * bottom layout and shows the progress bar and bottom text.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.drive.ServerApi;
import com.bellemex.util.NetworkUtils;

final class ScanToggleListener implements View.OnClickListener {
	final EquipmentActivity activity;
	ScanToggleListener(EquipmentActivity activity)	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!ServerApi.isNetworkAvailable()) {
			NetworkUtils.openNetworkSettings(activity);
		} else {
			EquipmentActivity.queryEquipment(activity);
			activity.messageText.setVisibility(View.GONE);
			activity.loadingProgress.setVisibility(View.VISIBLE);
			activity.bottomLayout.setVisibility(View.GONE);
			activity.bottomText.setVisibility(View.VISIBLE);
		}
	}
}
