/*
 * Click handler that closes the activity's resetPasswordDialog, which must be set before the click
 * because it is not checked.
 */
package com.bellemex.ui.activity;

import android.view.View;

final class DismissDeviceDialogListener implements android.view.View.OnClickListener {

    DismissDeviceDialogListener(EquipmentActivity equipmentactivity) {
        activity = equipmentactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.resetPasswordDialog.dismiss();
    }

    final EquipmentActivity activity;
}
