/*
 * Cancel button of the mobile-network download dialog: closes the dialog it was built with.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.view.View;

final class VersionDialogDismissListener implements View.OnClickListener {

	VersionDialogDismissListener(VersionUpdateClickListener versionupdateclicklistener, AlertDialog alterdialog) {
		dialog = alterdialog;
	}

	final AlertDialog dialog;
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
