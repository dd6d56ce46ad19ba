/*
 * Click handler for the home screen's security book text that opens LxiSecurityBookActivity with
 * no status checks.
 */
package com.bellemex.ui.service.lxi;

import android.content.Intent;
import android.view.View;

import com.bellemex.ui.activity.backupdetail.LxiSecurityBookActivity;

final class HomeSecurityBookListener implements View.OnClickListener {
	final HomeFragment homeFragment;

	HomeSecurityBookListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public final void onClick(View v) {
		// Unlike the service-screen listeners, the intent uses the fragment's activity as its
		// context.
		Intent intent = new Intent(homeFragment.getActivity(),
				LxiSecurityBookActivity.class);
		homeFragment.startActivity(intent);
	}
}
