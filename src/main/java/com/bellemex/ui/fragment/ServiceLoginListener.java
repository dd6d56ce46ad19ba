/*
 * Confirm handler of ServiceFragment's bind prompt. It dismisses the dialog first and then starts
 * LoginActivity. The intent is built on the application context, but startActivity goes through
 * the fragment, so its host activity performs the launch.
 */
package com.bellemex.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.LoginActivity;

final class ServiceLoginListener implements OnClickListener {

	final ServiceFragment serviceFragment;
	final AlertDialog dialog;

	ServiceLoginListener(ServiceFragment serviceFragment, AlertDialog dialog) {
		this.serviceFragment = serviceFragment;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.dialog.dismiss();
		Intent intent = new Intent(MyApplication.getInstance(),
				LoginActivity.class);
		this.serviceFragment.startActivity(intent);

	}
}
