/*
 * Confirm button of DataFragment's bind dialog: dismisses it, opens LxiLoginActivity and releases
 * the busy flag.
 */
package com.bellemex.ui.service.lxi;

import android.content.Intent;
import android.view.View;

import com.bellemex.ui.activity.backupdetail.LxiLoginActivity;

final class DialogGotoBindListener implements View.OnClickListener {
	final DataFragment dataFragment;

	DialogGotoBindListener(DataFragment dataFragment) {
		this.dataFragment = dataFragment;
	}

	@Override
	public final void onClick(View v) {
		dataFragment.dialog.dismiss();
		Intent intent = new Intent(dataFragment.getActivity(), LxiLoginActivity.class);
		dataFragment.startActivity(intent);
		// Without this reset the backup tab would stay locked, because BackupListener acts only
		// when busy is 0.
		dataFragment.busy = 0;
	}
}
