/*
 * Click handler that opens LxiObserveBackActivity from the service screen and records the caller
 * name in MyApplication.
 */
package com.bellemex.ui.service.lxi;

import android.content.Intent;
import android.view.View;

import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.backupdetail.LxiObserveBackActivity;

final class LxiObserveBackListener implements View.OnClickListener {
	final LxiServiceFragment serviceFragment;

	LxiObserveBackListener(LxiServiceFragment serviceFragment) {
		this.serviceFragment = serviceFragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(serviceFragment.getActivity(),
				LxiObserveBackActivity.class);
		serviceFragment.startActivity(intent);
		// ObserveBackListener stores "ServiceFragment" for the same activity, so this value
		// distinguishes the two entry points.
		MyApplication.setName("LxiServiceFragment");
	}
}
