/*
 * Click handler that opens BackAutoActivity when the global status reports a binding, and
 * otherwise hands off to ServiceFragment.showBindDialog.
 */
package com.bellemex.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.BackAutoActivity;

final class BackAutoListener implements View.OnClickListener {
	final ServiceFragment serviceFragment;

	BackAutoListener(ServiceFragment serviceFragment) {
		this.serviceFragment = serviceFragment;
	}

	@Override
	public final void onClick(View v) {
		// Status is read from MyApplication on every click, so a binding completed elsewhere takes
		// effect on the next tap.
		if (MyApplication.getStatus().isBINDED()) {
			Intent intent = new Intent(serviceFragment.getActivity(),
					BackAutoActivity.class);
			serviceFragment.startActivity(intent);
		} else {
			ServiceFragment.showBindDialog(serviceFragment, serviceFragment.getActivity());
		}
	}
}
