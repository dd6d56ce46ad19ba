/*
 * Retry button: does the same as the reload listener, calling the activity's startScan.
 */
package com.bellemex.ui.activity;

import android.view.View;

final class PairListRetryClickListener implements View.OnClickListener {
	final PairListActivity activity;

	PairListRetryClickListener(PairListActivity pactivity) {
		activity = pactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.startScan();
	}
}
