/*
 * Cancel button of the bind dialog built by BindDialogListener; it only dismisses the dialog it
 * was given, with no other state change.
 */
package com.bellemex.ui.service.lxi;

import android.app.AlertDialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
	final AlertDialog dialog;
	final BindDialogListener bindDialogListener;

	DialogDismissListener(BindDialogListener bindDialogListener, AlertDialog dialog) {
		this.bindDialogListener = bindDialogListener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
