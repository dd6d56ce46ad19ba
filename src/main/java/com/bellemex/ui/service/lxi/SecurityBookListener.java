/*
 * Click handler for the data screen's tab_book tab that opens LxiSecurityBookActivity; unlike
 * backup, it checks neither binding nor the busy flag.
 */
package com.bellemex.ui.service.lxi;

import android.content.Intent;
import android.view.View;

import com.bellemex.ui.activity.backupdetail.LxiSecurityBookActivity;

final class SecurityBookListener implements View.OnClickListener {
	final DataFragment dataFragment;

	SecurityBookListener(DataFragment dataFragment) {
		this.dataFragment = dataFragment;
	}
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(dataFragment.getActivity(), LxiSecurityBookActivity.class);
		dataFragment.startActivity(intent);
	}
}
