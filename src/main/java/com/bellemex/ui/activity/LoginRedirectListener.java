/*
 * Click listener that starts the login screen, dismisses the bind dialog and finishes the firmware
 * manager activity, so that going back does not return here.
 */
package com.bellemex.ui.activity;

import android.content.Intent;
import android.view.View;

final class LoginRedirectListener implements View.OnClickListener {
	final FirmwareManagerActivity activity;
	LoginRedirectListener(FirmwareManagerActivity activity)	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
		activity.startActivity(intent);
		activity.bindDialog.dismiss();
		activity.finish();
	}
}
