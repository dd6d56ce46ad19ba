/*
 * Decides where onNextStep leads, using the cached status and info. An unactivated device gets the
 * activation dialog, and a locked one gets the reset-device or locked dialog depending on
 * protocol. Otherwise new-protocol devices go to login if unbound, reconnect the secure channel
 * unless its state is 3, or go to PIN setup without PSW_CHANGED. The remaining case reads the
 * cached version list and calls GO, which opens the main screen when the device version is listed
 * and otherwise, with a network, calls activateDevice.
 */
package com.bellemex.ui.activity;

import android.content.Intent;

import com.bellemex.drive.ServerApi;
import com.bellemex.R;
import com.bellemex.constants.ArmInfo;
import com.bellemex.ui.view.StepListener;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

final class NextStepCallback implements StepListener {

    NextStepCallback(EquipmentActivity equipmentactivity) {
        activity = equipmentactivity;
    }

    @Override
    public final void onNextStep() {
        // firstLaunch is static and cleared first, so only a match found in GO during this call
        // leads to the main screen.
        EquipmentActivity.firstLaunch = false;
        if (!activity.notActivated) {
            if (activity.deviceStatus != null && activity.deviceStatus.isUNLOCK_LOCKED()) {
                if (activity.bleManager.useNewProtocol) {
                    EquipmentActivity.showResetDeviceDialog(activity);
                } else {
                    EquipmentActivity.showLockedDialog(activity);
                }
            } else if (activity.equipmentInfo != null) {
                if (activity.bleManager.useNewProtocol && activity.deviceStatus != null && !activity.deviceStatus.isBINDED()) {
                    ActivityLauncher.openLogin();
                } else {
                    if (activity.bleManager.useNewProtocol) {
                        int state = activity.deviceManager.channelState;
                        // the channel is connected again unless the manager has reached state 3
                        if (state != 3) {
                            activity.connectSecureChannel();
                            return;
                        }
                    }
                    if (activity.bleManager.useNewProtocol && activity.deviceStatus != null && !activity.deviceStatus.isPSW_CHANGED()) {
                        ActivityLauncher.openSetPin();
                    } else {
                        // The second part of the version split on '-' is kept; for example, X-2-b
                        // gives 2.
                        activity.accountName = activity.equipmentInfo.getDevVer().split("-")[1];
                        activity.accountPassword = activity.equipmentInfo.getDevModel();
                        activity.arminfoList = (ArrayList) ConfigStore.readSerializedObject(activity.appVersion);
                        GO();
                    }
                }
            }
        } else {
            EquipmentActivity.showActivationDialog(activity);
        }
    }

    /**
     * GO needs accountName set by the caller; a null name with a non-empty list throws
     * NullPointerException.
     */
    private void GO() {
        if (activity.arminfoList != null && activity.arminfoList.size() > 0) {
            Iterator iterator = activity.arminfoList.iterator();
            while (iterator.hasNext()) {
                ArmInfo armInfo = (ArmInfo) iterator.next();
                if (activity.accountName.equals(armInfo.getArm_version())) {
                    EquipmentActivity.firstLaunch = true;
                    break;
                }
            }
        }
        if (EquipmentActivity.firstLaunch) {
            EquipmentActivity.firstLaunch = false;
            if (!activity.bleManager.useNewProtocol) {
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
            } else {
                ActivityLauncher.openMain();
            }
        } else if (!ServerApi.isNetworkAvailable()) {
            // Without a network only the net_error toast is shown, and activation is not
            // attempted.
            ToastUtils.showStringResToast(R.string.net_error);
        } else {
            EquipmentActivity.activateDevice(activity);
        }
    }

    final EquipmentActivity activity;

}
