/*
 * Click handler that shows the activity's reset-password dialog and then dismisses
 * resetSuccessDialog, which must already exist when clicked.
 */
package com.bellemex.ui.activity;

import android.view.View;

final class ActivityCloseClickListener implements android.view.View.OnClickListener {

    ActivityCloseClickListener(EquipmentActivity equipmentactivity) {
        activity = equipmentactivity;
    }

    @Override
    public final void onClick(View view) {
        EquipmentActivity.showResetPasswordDialog(activity);
        activity.resetSuccessDialog.dismiss();
    }

    final EquipmentActivity activity;
}
