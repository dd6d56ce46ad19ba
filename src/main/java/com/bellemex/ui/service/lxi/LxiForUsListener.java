/*
 * Click handler for the service screen's tab_us tab that starts LxiForUsActivity from the fragment
 * unconditionally.
 */
package com.bellemex.ui.service.lxi;

import android.content.Intent;
import android.view.View;

import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.backupdetail.LxiForUsActivity;

final class LxiForUsListener implements View.OnClickListener {
	final LxiServiceFragment serviceFragment;

	LxiForUsListener(LxiServiceFragment serviceFragment) {
		this.serviceFragment = serviceFragment;
	}

	@Override
	public final void onClick(View v) {
		// The intent uses the application context; the fragment still performs the launch.
		Intent intent = new Intent(MyApplication.getInstance(),
				LxiForUsActivity.class);
		serviceFragment.startActivity(intent);
	}
}
