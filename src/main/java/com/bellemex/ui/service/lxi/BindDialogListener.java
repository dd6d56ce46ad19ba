/*
 * Click handler for the home screen's not-bound icon: builds a bind prompt dialog, stores its
 * message view and buttons on HomeFragment, and wires cancel to DialogDismissListener and confirm
 * to LoginDialogListener.
 */
package com.bellemex.ui.service.lxi;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bellemex.R;

final class BindDialogListener implements View.OnClickListener {
	final HomeFragment homeFragment;

	BindDialogListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public final void onClick(View v) {
		final AlertDialog dialog = new AlertDialog.Builder(homeFragment.getActivity()).create();

		dialog.show();
		// Only outside touches are blocked; the dialog stays cancelable, so the back key can still
		// close it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setContentView(R.layout.dialog_jihuo);

		homeFragment.dialogMessageView = (TextView) dialog.getWindow().findViewById(R.id.textView_mess);
		homeFragment.dialogCancelButton = (Button) dialog.getWindow().findViewById(R.id.button_confirm);
		homeFragment.dialogGotoBindButton = (Button) dialog.getWindow().findViewById(R.id.button_jh_confirm);

		homeFragment.dialogMessageView.setText(R.string.need_to_binded);
		homeFragment.dialogCancelButton.setText(R.string.text_cancel);
		homeFragment.dialogGotoBindButton.setText(R.string.goto_binded);

		homeFragment.dialogCancelButton.setOnClickListener(new DialogDismissListener(this, dialog));
		// Both button listeners receive this dialog instance directly, so each press closes the
		// dialog just built here.
		homeFragment.dialogGotoBindButton.setOnClickListener(new LoginDialogListener(this, dialog));
	}
}
