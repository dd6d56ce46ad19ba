/*
 * Click listener that dismisses its dialog and, only when built with mode 1, also finishes the
 * equipment activity; any other mode leaves the activity open.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.view.View;

final class UpdateCancelListener implements View.OnClickListener {
	final EquipmentActivity activity;
	final AlertDialog dialog;
	final int mode;
	UpdateCancelListener(EquipmentActivity activity, AlertDialog dialog, int mode)	{
		this.activity = activity;
		this.dialog = dialog;
		this.mode = mode;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		if (mode == 1) {
			activity.finish();
		}
	}
}
