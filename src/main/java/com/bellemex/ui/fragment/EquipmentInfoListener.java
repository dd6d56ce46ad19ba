/*
 * Opens EquipmentInfoActivity when HomeFragment's equipment image is clicked, passing the
 * fragment's EquipmentInfo under the extra key "info". When no info has been loaded, the click
 * does nothing.
 */
package com.bellemex.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.bellemex.ui.activity.EquipmentInfoActivity;

final class EquipmentInfoListener implements OnClickListener {
    final HomeFragment homeFragment;

    EquipmentInfoListener(HomeFragment HomeFragment) {
        this.homeFragment = HomeFragment;
    }

    public void onClick(View v) {

        // onResume replaces this field only with non-null values, so once info has been loaded it
        // stays set while the view lives.
        if (this.homeFragment.equipmentInfo != null) {

            Intent intent = new Intent();

            intent.setClass(homeFragment.getActivity(),
                    EquipmentInfoActivity.class);
            intent.putExtra("info", this.homeFragment.equipmentInfo);
            homeFragment.startActivity(intent);
        }
    }
}
