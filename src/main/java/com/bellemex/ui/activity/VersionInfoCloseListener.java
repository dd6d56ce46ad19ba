package com.bellemex.ui.activity;

import android.view.View;

/**
 * Closes the version screen.
 */
final class VersionInfoCloseListener implements View.OnClickListener {

	VersionInfoCloseListener(VersionInfoActivity activity2) {
		activity = activity2;
	}

	final VersionInfoActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
