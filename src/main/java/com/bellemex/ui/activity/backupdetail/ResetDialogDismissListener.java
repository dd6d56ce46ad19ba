/*
 * Closes the reset success dialog, enables the confirm button again with its normal text and
 * background, and then calls resetStatus.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;

final class ResetDialogDismissListener implements View.OnClickListener {
	final LxiResetDeviceActivity activity;

	ResetDialogDismissListener(LxiResetDeviceActivity resetDeviceActivity) {
		super();
		activity = resetDeviceActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.successDialog.dismiss();
		activity.confirmButton.setEnabled(true);
		activity.confirmButton.setText("\u786E\u5B9A");
		activity.confirmButton.setBackgroundResource(R.drawable.login_long_blue);
		// resetStatus runs last, after the button is back in its enabled state.
		activity.resetStatus();
	}
}
