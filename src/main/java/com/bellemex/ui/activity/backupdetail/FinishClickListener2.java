package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class FinishClickListener2 implements View.OnClickListener {
    FinishClickListener2(LxiEquipmentInfoActivity equipmentInfoActivity) {
        this.equipmentActivity = equipmentInfoActivity;
    }

    final LxiEquipmentInfoActivity equipmentActivity;

    /**
     * Closes the equipment screen.
     */
    @Override
    public final void onClick(View view) {
        equipmentActivity.finish();
    }
}
