/*
 * Handles the reply to a version list request. Result 0 closes the connecting dialog, caches the
 * returned list under appVersion and opens the main screen for the protocol in use. Result 1
 * caches the list the same way and shows the firmware upgrade dialog. Results 2 and 14 show a
 * fixed toast, disconnect and clear the connecting flag, while errors, a null reply and other
 * results do nothing.
 */
package com.bellemex.ui.activity;

import android.content.Intent;

import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.VersionListResponse;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.ToastUtils;

final class VersionCallback implements ResultCallback {
    final EquipmentActivity activity;

    VersionCallback(EquipmentActivity equipmentactivity) {
        activity = equipmentactivity;
    }

    @Override
    public final void onError(Exception exception) {
    }

    @Override
    public final void onSuccess(Object obj) {
        obj = (VersionListResponse)obj;
        // Casting null succeeds, so a null reply reaches this check and returns without effect.
        if (obj == null) {
            return;
        }
        switch (((VersionListResponse) (obj)).getResult()) {
        case 0:
            if (activity.connectingDialog != null && activity.connectingDialog.isShowing()) {
                activity.connectingDialog.dismiss();
                activity.handler.removeCallbacks(activity.connectTimeoutTask);
            }
            // appVersion is the key that DeviceInfoCallback and NextStepCallback read back when
            // matching the device version.
            ConfigStore.saveSerializedObject(activity.appVersion, ((VersionListResponse) (obj)).getArmList());
            if (!activity.bleManager.useNewProtocol) {
                activity.startActivity(new Intent(activity, MainActivity.class));
                return;
            } else {
                ActivityLauncher.openMain();
                return;
            }

        case 1:
            if (activity.connectingDialog != null && activity.connectingDialog.isShowing()) {
                activity.connectingDialog.dismiss();
                activity.handler.removeCallbacks(activity.connectTimeoutTask);
            }
            ConfigStore.saveSerializedObject(activity.appVersion, ((VersionListResponse) (obj)).getArmList());
            EquipmentActivity.showFirmwareUpgradeDialog(activity);
            return;

        // Codes 2 and 14 take the same path, and the connecting dialog is left open in both.
        case 2:
            ToastUtils.showToastOnUiThread("\u83B7\u53D6\u7248\u672C\u4FE1\u606F\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5");
            activity.bleManager.disconnect();
            activity.connecting = false;
            return;

        case 14:
            ToastUtils.showToastOnUiThread("\u83B7\u53D6\u7248\u672C\u4FE1\u606F\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5");
            activity.bleManager.disconnect();
            activity.connecting = false;
            return;

        default:
            return;
        }
    }
}
