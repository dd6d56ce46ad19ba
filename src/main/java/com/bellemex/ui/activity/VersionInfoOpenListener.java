/*
 * Click listener that opens the version info screen from the equipment activity and then dismisses
 * the dialog it was built with.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class VersionInfoOpenListener implements View.OnClickListener {
	final EquipmentActivity activity;
	final AlertDialog dialog;
	VersionInfoOpenListener(EquipmentActivity activity, AlertDialog dialog)	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, VersionInfoActivity.class);
		activity.startActivity(intent);
		dialog.dismiss();
	}
}
