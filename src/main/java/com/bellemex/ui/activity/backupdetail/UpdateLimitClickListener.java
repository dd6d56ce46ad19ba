/*
 * Click handler for the equipment info screen; each click calls the static
 * ActivityLauncher.openUpdateLimit, passing no data from the view or the activity.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.ui.activity.ActivityLauncher;

final class UpdateLimitClickListener implements View.OnClickListener {
    final LxiEquipmentInfoActivity activity;

    UpdateLimitClickListener(LxiEquipmentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher.openUpdateLimit();
    }
}
