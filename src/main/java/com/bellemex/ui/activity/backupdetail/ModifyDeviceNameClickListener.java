/*
 * Click handler on the equipment info screen; the name is read from the nickName view at click
 * time and sent under the "deviceName" extra, so the rename screen receives whatever that view
 * currently shows.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

/**
 * Passes the current device name to the rename screen and opens it.
 */
final class ModifyDeviceNameClickListener implements View.OnClickListener {
    final LxiEquipmentInfoActivity activity;

    ModifyDeviceNameClickListener(LxiEquipmentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, LxiModifyDeviceNameActivity.class);
        intent.putExtra("deviceName", activity.nickName.getText().toString());
        activity.startActivity(intent);
    }
}
