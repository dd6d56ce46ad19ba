/*
 * Click handler for the data screen's tab_rec tab that opens LxiSecurityNoteActivity, ignoring
 * binding status and the busy flag.
 */
package com.bellemex.ui.service.lxi;

import android.content.Intent;
import android.view.View;

import com.bellemex.ui.activity.backupdetail.LxiSecurityNoteActivity;

final class SecurityNoteListener implements View.OnClickListener {
	final DataFragment dataFragment;

	SecurityNoteListener(DataFragment dataFragment) {
		this.dataFragment = dataFragment;
	}
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(dataFragment.getActivity(), LxiSecurityNoteActivity.class);
		dataFragment.startActivity(intent);
	}
}
