/*
 * Same steps as the emergency finish button. It hides the keyboard, then requests the device
 * status when the backup manager reports the device ready. Otherwise it opens EquipmentActivity
 * directly and finishes the current screen.
 */
package com.bellemex.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

final class EmergencyNavClickListener implements android.view.View.OnClickListener {
    final GetEmergencyActivity activity;

    public final void onClick(View view) {
        GetEmergencyActivity.hideKeyboard(activity, activity.codeInput);
        if (activity.backupManager.isDeviceReady()) {
            GetEmergencyActivity.requestDeviceStatus(activity);
            Log.i("-------->", "发送获取设备状态");
        } else {
            Intent intent = new Intent(activity, EquipmentActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    EmergencyNavClickListener(GetEmergencyActivity getemergencyactivity) {
        this.activity = getemergencyactivity;
    }
}
