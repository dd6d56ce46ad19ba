/*
 * Click handler that starts FirmwareManagerActivity from the fragment, with no binding or state
 * checks.
 */
package com.bellemex.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.FirmwareManagerActivity;

final class FirmwareManagerListener implements View.OnClickListener {
	final ServiceFragment serviceFragment;

	FirmwareManagerListener(ServiceFragment serviceFragment) {
		this.serviceFragment = serviceFragment;
	}

	@Override
	public final void onClick(View v) {
		// The application instance only serves as the intent's context; the launch itself still
		// goes through the fragment's startActivity.
		Intent intent = new Intent(MyApplication.getInstance(), FirmwareManagerActivity.class);
		serviceFragment.startActivity(intent);
	}
}
