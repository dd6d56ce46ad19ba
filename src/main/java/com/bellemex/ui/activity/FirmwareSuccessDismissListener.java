/*
 * Click listener that dismisses the firmware manager activity's success dialog, which must be
 * non-null at click time.
 */
package com.bellemex.ui.activity;

import android.view.View;

final class FirmwareSuccessDismissListener implements View.OnClickListener {
	final FirmwareManagerActivity activity;
	FirmwareSuccessDismissListener(FirmwareManagerActivity activity)	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.firmwareDialog.dismiss();
	}
}
