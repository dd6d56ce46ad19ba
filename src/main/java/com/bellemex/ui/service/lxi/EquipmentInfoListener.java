/*
 * Click handler for the home equipment image that opens LxiEquipmentInfoActivity with the
 * fragment's current equipment info.
 */
package com.bellemex.ui.service.lxi;

import android.content.Intent;
import android.view.View;

import com.bellemex.ui.activity.backupdetail.LxiEquipmentInfoActivity;

final class EquipmentInfoListener implements View.OnClickListener {
	final HomeFragment homeFragment;

	EquipmentInfoListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public final void onClick(View v) {
		// Taps do nothing until HomeFragment has equipment info; the value passed is whatever
		// onCreateView or onResume last stored.
		if (homeFragment.equipmentInfo != null) {
			Intent intent = new Intent(homeFragment.getActivity(),
					LxiEquipmentInfoActivity.class);
			intent.putExtra("info", homeFragment.equipmentInfo);
			homeFragment.startActivity(intent);
		}
	}
}
