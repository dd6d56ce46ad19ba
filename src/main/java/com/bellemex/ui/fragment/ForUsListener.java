/*
 * Click handler that starts ForUsActivity unconditionally from the fragment it was created with.
 */
package com.bellemex.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.ForUsActivity;

final class ForUsListener implements View.OnClickListener {
	final ServiceFragment serviceFragment;

	ForUsListener(ServiceFragment serviceFragment) {
		this.serviceFragment = serviceFragment;
	}

	@Override
	public final void onClick(View v) {
		// The application context is used only to resolve the target class; the fragment performs
		// the launch.
		Intent intent = new Intent(MyApplication.getInstance(), ForUsActivity.class);
		serviceFragment.startActivity(intent);
	}
}
