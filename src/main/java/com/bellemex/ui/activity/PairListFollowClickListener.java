/*
 * Opens FollowActivity, then removes the pending connect-timeout task from the activity's handler
 * so it does not fire after the switch.
 */
package com.bellemex.ui.activity;

import android.content.Intent;
import android.view.View;

final class PairListFollowClickListener implements View.OnClickListener {
	final PairListActivity activity;

	PairListFollowClickListener(PairListActivity pactivity) {
		activity = pactivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity,
				FollowActivity.class);
		activity.startActivity(intent);
		activity.handler.removeCallbacks(activity.connectTimeoutTask);
	}
}
