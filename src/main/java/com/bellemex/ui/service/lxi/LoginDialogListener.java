/*
 * Confirm button of the dialog BindDialogListener builds: opens LxiLoginActivity, then closes the
 * dialog.
 */
package com.bellemex.ui.service.lxi;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.bellemex.ui.activity.backupdetail.LxiLoginActivity;

final class LoginDialogListener implements View.OnClickListener {
	final AlertDialog dialog;
	final BindDialogListener bindDialogListener;

	LoginDialogListener(BindDialogListener bindDialogListener, AlertDialog dialog) {
		this.bindDialogListener = bindDialogListener;

		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// The fragment is reached through the creating BindDialogListener, whose final
		// homeFragment field is the fragment that showed the dialog.
		Intent intent = new Intent(
				this.bindDialogListener.homeFragment.getActivity(),
				LxiLoginActivity.class);
		this.bindDialogListener.homeFragment.startActivity(intent);
		dialog.dismiss();
	}
}
