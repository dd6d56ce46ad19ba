/*
 * Click listener that closes the firmware manager activity.
 */
package com.bellemex.ui.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final FirmwareManagerActivity activity;

	FinishClickListener(FirmwareManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
