/*
 * Click handler that opens LxiObserveBackActivity and records this fragment's name in
 * MyApplication.
 */
package com.bellemex.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.backupdetail.LxiObserveBackActivity;

final class ObserveBackListener implements View.OnClickListener {
	final ServiceFragment serviceFragment;

	ObserveBackListener(ServiceFragment serviceFragment) {
		this.serviceFragment = serviceFragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(serviceFragment.getActivity(), LxiObserveBackActivity.class);
		serviceFragment.startActivity(intent);
		// LxiObserveBackListener opens the same activity but stores "LxiServiceFragment", so this
		// value tells which screen launched it.
		MyApplication.setName("ServiceFragment");
	}
}
