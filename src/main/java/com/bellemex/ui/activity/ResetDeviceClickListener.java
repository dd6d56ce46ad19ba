/*
 * Click handler that closes the reset-password dialog and opens LxiResetDeviceActivity with the
 * extra isEquipment set to true. It then finishes this activity, so Back does not return to it.
 */
package com.bellemex.ui.activity;

import android.content.Intent;
import android.view.View;

import com.bellemex.ui.activity.backupdetail.LxiResetDeviceActivity;

final class ResetDeviceClickListener implements android.view.View.OnClickListener {

    ResetDeviceClickListener(EquipmentActivity equipmentactivity) {
        activity = equipmentactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.resetPasswordDialog.dismiss();
        Intent intent = new Intent(activity, LxiResetDeviceActivity.class);
        intent.putExtra("isEquipment", true);
        activity.startActivity(intent);
        activity.finish();
    }

    final EquipmentActivity activity;
}
