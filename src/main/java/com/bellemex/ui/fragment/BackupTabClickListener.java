/*
 * Handles clicks on DataFragment's backup tab. The fragment's busy flag makes later taps be
 * ignored while one is being handled. If the status reports bound, it opens BackupActivity and
 * clears busy at once. Otherwise it builds a bind prompt from R.layout.dialog_jihuo and keeps the
 * prompt's views on the fragment. Its two buttons get DialogCancelClickListener and
 * DialogGotoBindClickListener, and each of those sets busy back to 0.
 */
package com.bellemex.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.ui.activity.BackupActivity;

final class BackupTabClickListener implements OnClickListener {
	final DataFragment dataFragment;

	BackupTabClickListener(DataFragment dataFragment) {
		this.dataFragment = dataFragment;
	}

	public void onClick(View v) {
		// Clicks are dropped while busy is 1, and also while the fragment has no status yet. A
		// null status never sets busy.
		if (this.dataFragment.busy == 0 && this.dataFragment.status != null) {
			this.dataFragment.busy = 1;
			if (this.dataFragment.status != null)
				if (this.dataFragment.status.isBINDED()) {
					Intent intent = new Intent(dataFragment.getActivity(),
							BackupActivity.class);
					this.dataFragment.startActivity(intent);

					this.dataFragment.busy = 0;
				} else {
					this.dataFragment.dialog = new AlertDialog.Builder(
							this.dataFragment.getActivity()).create();
					// The content is replaced only after show, because AlertDialog installs its
					// own layout when it is first shown and would overwrite content set earlier.
					this.dataFragment.dialog.show();
					// Neither outside touches nor BACK close the dialog, so only its buttons clear busy.
					this.dataFragment.dialog.setCancelable(false);
					this.dataFragment.dialog.getWindow().setContentView(
							R.layout.dialog_jihuo);

					this.dataFragment.messageView = ((TextView) this.dataFragment.dialog
							.getWindow().findViewById(R.id.textView_mess));
					// These buttons live in static fields, so they always refer to the newest
					// prompt built by any DataFragment instance.
					DataFragment.cancelButton = ((Button) this.dataFragment.dialog
							.getWindow().findViewById(R.id.button_confirm));
					DataFragment.gotoBindButton = ((Button) this.dataFragment.dialog
							.getWindow().findViewById(R.id.button_jh_confirm));

					this.dataFragment.messageView
							.setText(R.string.need_to_binded);
					DataFragment.cancelButton.setText(R.string.text_cancel);
					DataFragment.gotoBindButton.setText(R.string.goto_binded);

					DataFragment.cancelButton
							.setOnClickListener(new DialogCancelClickListener(
									this.dataFragment));
					DataFragment.gotoBindButton
							.setOnClickListener(new DialogGotoBindClickListener(
									this.dataFragment));
				}
		}
	}
}
