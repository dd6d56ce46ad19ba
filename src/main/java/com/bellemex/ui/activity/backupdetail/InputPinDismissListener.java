/*
 * Click handler that dismisses the reset dialog held by LxiInputPinActivity while the PIN screen
 * stays open.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * 关闭dialog
 *
 */
final class InputPinDismissListener implements View.OnClickListener {

	final LxiInputPinActivity activity;

	InputPinDismissListener(LxiInputPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.resetDialog.dismiss();
	}
}
