/*
 * Click handler for the home screen's security note text that opens LxiSecurityNoteActivity
 * without any binding check.
 */
package com.bellemex.ui.service.lxi;

import android.content.Intent;
import android.view.View;

import com.bellemex.ui.activity.backupdetail.LxiSecurityNoteActivity;

final class HomeSecurityNoteListener implements View.OnClickListener {
	final HomeFragment homeFragment;

	HomeSecurityNoteListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public final void onClick(View v) {
		// The same activity is also opened from DataFragment through SecurityNoteListener.
		Intent intent = new Intent(homeFragment.getActivity(),
				LxiSecurityNoteActivity.class);
		homeFragment.startActivity(intent);
	}
}
