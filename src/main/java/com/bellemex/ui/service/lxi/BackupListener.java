/*
 * Click handler for the backup tab: when the device is bound it opens LxiBackupActivity, otherwise
 * it shows a bind prompt dialog whose views are stored on the fragment. The fragment's busy field
 * is a re-entry guard shared with DialogCancelListener and DialogGotoBindListener, which reset it
 * when the dialog closes.
 */
package com.bellemex.ui.service.lxi;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.ui.activity.backupdetail.LxiBackupActivity;

final class BackupListener implements View.OnClickListener {
	final DataFragment dataFragment;

	BackupListener(DataFragment dataFragment) {
		this.dataFragment = dataFragment;
	}

	@Override
	public final void onClick(View v) {
		// A busy value of 1 means a bind dialog is still open, so repeated taps are ignored.
		if (dataFragment.busy == 0) {
			if (dataFragment.status == null) {
				// Returning here leaves busy at 0, so the next tap tries again.
				return;
			}

			dataFragment.busy = 1;

			if (dataFragment.status.isBINDED()) {
				Intent intent = new Intent(dataFragment.getActivity(), LxiBackupActivity.class);
				dataFragment.startActivity(intent);
				// The bound path clears busy at once because no dialog waits for a reply.
				dataFragment.busy = 0;
			} else {
				dataFragment.dialog = new AlertDialog.Builder(dataFragment.getActivity()).create();
				dataFragment.dialog.show();
				// Only the buttons close it, so only they clear busy.
				dataFragment.dialog.setCancelable(false);
				// The custom layout is set after show(), so it replaces the content AlertDialog
				// installs when shown.
				dataFragment.dialog.getWindow().setContentView(R.layout.dialog_jihuo);

				dataFragment.messageView = (TextView) dataFragment.dialog
						.getWindow().findViewById(R.id.textView_mess);
				dataFragment.cancelButton = (Button) dataFragment.dialog
						.getWindow().findViewById(R.id.button_confirm);
				dataFragment.gotoBindButton = (Button) dataFragment.dialog
						.getWindow().findViewById(R.id.button_jh_confirm);

				dataFragment.messageView.setText(R.string.need_to_binded);
				dataFragment.cancelButton.setText(R.string.text_cancel);
				dataFragment.gotoBindButton.setText(R.string.goto_binded);

				dataFragment.cancelButton
						.setOnClickListener(new DialogCancelListener(dataFragment));
				dataFragment.gotoBindButton
						.setOnClickListener(new DialogGotoBindListener(dataFragment));
			}
		}
	}
}
