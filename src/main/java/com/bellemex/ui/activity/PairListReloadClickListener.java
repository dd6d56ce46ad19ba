/*
 * Reload button: starts a new device scan through the activity's startScan.
 */
package com.bellemex.ui.activity;

import android.view.View;

final class PairListReloadClickListener implements View.OnClickListener {
	final PairListActivity activity;

	PairListReloadClickListener(PairListActivity pactivity) {
		activity = pactivity;
	}

	@Override
	public final void onClick(View v) {
		activity.startScan();
	}
}
