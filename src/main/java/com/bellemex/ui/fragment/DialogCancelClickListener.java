/*
 * Cancel handler of DataFragment's bind prompt. It dismisses the fragment's current dialog and
 * sets busy back to 0, so the backup tab accepts clicks again.
 */
package com.bellemex.ui.fragment;

import android.view.View;
import android.view.View.OnClickListener;

final class DialogCancelClickListener implements OnClickListener {
	final DataFragment dataFragment;

	DialogCancelClickListener(DataFragment dataFragment) {
		this.dataFragment = dataFragment;
	}

	public void onClick(View v) {
		this.dataFragment.dialog.dismiss();
		this.dataFragment.busy = 0;
	}
}
