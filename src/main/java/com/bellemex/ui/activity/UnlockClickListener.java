/*
 * Click handler that closes the activation dialog and opens UnlockDevicesActivity, passing the
 * activity's deviceID under the extra key deviceId. This activity stays open.
 */
package com.bellemex.ui.activity;

import android.content.Intent;
import android.view.View;

final class UnlockClickListener implements android.view.View.OnClickListener {

    UnlockClickListener(EquipmentActivity equipmentactivity) {
        activity = equipmentactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.activationDialog.dismiss();
        Intent intent = new Intent(activity, UnlockDevicesActivity.class);
        intent.putExtra("deviceId", activity.deviceID);
        activity.startActivity(intent);
    }

    final EquipmentActivity activity;
}
