/*
 * Back button of the equipment info screen: it closes the activity.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class EquipmentBackClickListener implements View.OnClickListener {
    EquipmentBackClickListener(LxiEquipmentInfoActivity equipmentInfoActivity) {
        this.equipmentActivity = equipmentInfoActivity;
    }

    final LxiEquipmentInfoActivity equipmentActivity;

    @Override
    public final void onClick(View view) {
        equipmentActivity.finish();
    }
}
