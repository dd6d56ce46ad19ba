package com.bellemex.ui.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the service bind dialog without other effects.
 */
final class ServiceDismissListener implements OnClickListener {

	final ServiceFragment serviceFragment;
	final AlertDialog dialog;

	ServiceDismissListener(ServiceFragment serviceFragment, AlertDialog dialog) {
		this.serviceFragment = serviceFragment;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
