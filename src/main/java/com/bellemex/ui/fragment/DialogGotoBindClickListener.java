/*
 * Confirm handler of DataFragment's bind prompt. It dismisses the dialog, starts LoginActivity
 * from the fragment, and sets busy back to 0 so later backup-tab clicks are handled again.
 */
package com.bellemex.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.bellemex.ui.activity.LoginActivity;

final class DialogGotoBindClickListener implements OnClickListener {
	final DataFragment dataFragment;

	DialogGotoBindClickListener(DataFragment dataFragment) {
		this.dataFragment = dataFragment;
	}

	public void onClick(View v) {
		this.dataFragment.dialog.dismiss();
		Intent intent = new Intent(this.dataFragment.getActivity(),
				LoginActivity.class);
		this.dataFragment.startActivity(intent);
		this.dataFragment.busy = 0;
	}
}
