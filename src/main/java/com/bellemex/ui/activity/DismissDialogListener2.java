package com.bellemex.ui.activity;

import android.view.View;

final class DismissDialogListener2 implements View.OnClickListener {
	final FirmwareManagerActivity activity;
	DismissDialogListener2(FirmwareManagerActivity activity)	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// firmwareDialog must already exist when this button is clicked.
		activity.firmwareDialog.dismiss();
	}
}
