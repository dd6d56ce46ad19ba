/*
 * Opens the power-off setting screen through ActivityLauncher when clicked. The equipment-info
 * screen is not finished, so it stays open beneath the new screen.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.ui.activity.ActivityLauncher;

/**
 * 打开省电菜单监听器
 */
final class ShowMenuClickListener implements View.OnClickListener {

    ShowMenuClickListener(LxiEquipmentInfoActivity equipmentInfoActivity) {
        this.equipmentActivity = equipmentInfoActivity;
    }

    final LxiEquipmentInfoActivity equipmentActivity;

    @Override
    public final void onClick(View view) {
        ActivityLauncher.openSetPowerOff();
    }
}
