/*
 * Click listener that dismisses the firmware activity's bind dialog, which must already exist when
 * the click arrives.
 */
package com.bellemex.ui.activity;

import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
	final FirmwareManagerActivity activity;
	DialogCancelListener(FirmwareManagerActivity firmwareManagerActivity)	{
		activity = firmwareManagerActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.bindDialog.dismiss();
	}
}
