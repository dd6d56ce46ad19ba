/*
 * On click, hides the keyboard and checks the backup manager. If the device is ready, it requests
 * the device status and logs the request. Otherwise it goes straight to EquipmentActivity and
 * finishes the emergency screen without querying the device.
 */
package com.bellemex.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

final class EmergencyFinishClickListener implements android.view.View.OnClickListener {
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

    EmergencyFinishClickListener(GetEmergencyActivity getemergencyactivity) {
        this.activity = getemergencyactivity;
    }
}
