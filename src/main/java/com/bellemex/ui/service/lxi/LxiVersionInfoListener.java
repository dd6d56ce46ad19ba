/*
 * Click handler for the service screen's tab_user tab that starts LxiVersionInfoActivity without
 * any status check.
 */
package com.bellemex.ui.service.lxi;

import android.content.Intent;
import android.view.View;

import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.backupdetail.LxiVersionInfoActivity;

final class LxiVersionInfoListener implements View.OnClickListener {
	final LxiServiceFragment serviceFragment;

	LxiVersionInfoListener(LxiServiceFragment serviceFragment) {
		this.serviceFragment = serviceFragment;
	}

	@Override
	public final void onClick(View v) {
		// The intent's context is the application instance; the fragment performs the launch.
		Intent intent = new Intent(MyApplication.getInstance(),
				LxiVersionInfoActivity.class);
		serviceFragment.startActivity(intent);
	}
}
