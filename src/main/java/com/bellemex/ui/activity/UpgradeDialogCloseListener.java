/*
 * Click listener that dismisses the alert dialog it was constructed with and does nothing else.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.view.View;

final class UpgradeDialogCloseListener implements View.OnClickListener {
	final FirmwareManagerActivity activity;
	final AlertDialog dialog;
	UpgradeDialogCloseListener(FirmwareManagerActivity activity, AlertDialog dialog)	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
