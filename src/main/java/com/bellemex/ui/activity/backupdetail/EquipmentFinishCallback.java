/*
 * Connection callback for the equipment-info screen. A failed connection finishes the screen, and
 * a successful one changes nothing.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.ConnectionCallback;

final class EquipmentFinishCallback implements ConnectionCallback {
    EquipmentFinishCallback(LxiEquipmentInfoActivity equipmentInfoActivity) {
        this.equipmentActivity = equipmentInfoActivity;
    }

    final LxiEquipmentInfoActivity equipmentActivity;

    @Override
    public void onSucceed() {

    }

    @Override
    public void onFail() {
        equipmentActivity.finish();
    }
}
