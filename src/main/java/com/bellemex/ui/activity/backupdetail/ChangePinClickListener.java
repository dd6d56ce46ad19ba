/*
 * Opens ModifyPinActivity from the equipment-info screen with a plain intent. The equipment screen
 * is not finished, so backing out of the PIN change returns to it.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

final class ChangePinClickListener implements View.OnClickListener {
    ChangePinClickListener(LxiEquipmentInfoActivity equipmentInfoActivity) {
        this.equipmentActivity = equipmentInfoActivity;
    }

    final LxiEquipmentInfoActivity equipmentActivity;


    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(equipmentActivity, ModifyPinActivity.class);
        equipmentActivity.startActivity(intent);
    }
}
