/*
 * Click handler that closes the activity's activationDialog. The field is not checked, so it must
 * be non-null when clicked.
 */
package com.bellemex.ui.activity;

import android.view.View;

final class DismissProgressClickListener implements android.view.View.OnClickListener {

    DismissProgressClickListener(EquipmentActivity equipmentactivity) {
        activity = equipmentactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.activationDialog.dismiss();
    }

    final EquipmentActivity activity;
}
