/*
 * Click handler that starts VersionInfoActivity from the fragment, without checking binding
 * status.
 */
package com.bellemex.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.VersionInfoActivity;

final class VersionInfoListener implements View.OnClickListener {
	final ServiceFragment serviceFragment;

	VersionInfoListener(ServiceFragment serviceFragment) {
		this.serviceFragment = serviceFragment;
	}

	@Override
	public final void onClick(View v) {
		// Only the target class depends on the context here, so the application context is enough
		// to build the intent.
		Intent intent = new Intent(MyApplication.getInstance(),
				VersionInfoActivity.class);
		serviceFragment.startActivity(intent);
	}
}
