/*
 * Click handler for the equipment info screen; each click calls the static
 * ActivityLauncher.openSetScreamOff, which does the navigation itself.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.ui.activity.ActivityLauncher;

final class SetScreamOffClickListener implements View.OnClickListener {
    final LxiEquipmentInfoActivity activity;

    SetScreamOffClickListener(LxiEquipmentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher.openSetScreamOff();
    }
}
