/*
 * Click handler for the service screen's tab_bbs tab that opens LxiEquipmentInfoActivity.
 */
package com.bellemex.ui.service.lxi;

import android.content.Intent;
import android.view.View;

import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.backupdetail.LxiEquipmentInfoActivity;

final class LxiEquipmentInfoListener implements View.OnClickListener {
	final LxiServiceFragment serviceFragment;

	LxiEquipmentInfoListener(LxiServiceFragment serviceFragment) {
		this.serviceFragment = serviceFragment;
	}

	@Override
	public final void onClick(View v) {
		// No "info" extra is attached here, unlike EquipmentInfoListener on the home screen, which
		// passes the fragment's equipment info.
		Intent intent = new Intent(MyApplication.getInstance(),
				LxiEquipmentInfoActivity.class);
		serviceFragment.startActivity(intent);
	}
}
