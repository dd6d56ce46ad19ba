/*
 * Click handler that first shows the firmware info dialog, then calls backupKey with 0 and a
 * BackupKeyCallback bound to the same equipment info activity.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class ReloadEquipmentClickListener implements View.OnClickListener {
    final LxiEquipmentInfoActivity activity;

    ReloadEquipmentClickListener(LxiEquipmentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showFirmwareInfoDialog();
        activity.deviceService.backupKey(0, new BackupKeyCallback(activity));
    }
}
