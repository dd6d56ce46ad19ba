/*
 * Cancel button of DataFragment's bind dialog: closes the dialog and sets busy back to 0 so the
 * backup tab responds again.
 */
package com.bellemex.ui.service.lxi;

import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
	final DataFragment dataFragment;

	 DialogCancelListener(DataFragment dataFragment) {
		this.dataFragment = dataFragment;
	}

	@Override
	public final void onClick(View v) {
		dataFragment.dialog.dismiss();
		dataFragment.busy = 0;
	}
	}
