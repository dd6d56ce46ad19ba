package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class ReloadEquipmentClickListener implements View.OnClickListener {
    final LxiEquipmentInfoActivity activity;

    ReloadEquipmentClickListener(LxiEquipmentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LxiEquipmentInfoActivity.syncDevice(activity);
        LxiEquipmentInfoActivity.reloadEquipment(activity);
    }
}
