/*
 * Click handler that starts LxiFirmwareManagerActivity with an explicit intent carrying no extras,
 * leaving the equipment info screen open beneath it.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

/**
 * Opens the firmware manager from the equipment info screen.
 */
final class OpenFirmwareManagerClickListener implements View.OnClickListener {
    final LxiEquipmentInfoActivity activity;

    OpenFirmwareManagerClickListener(LxiEquipmentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, LxiFirmwareManagerActivity.class));
    }
}
