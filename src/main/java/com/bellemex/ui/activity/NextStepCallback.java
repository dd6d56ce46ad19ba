package com.bellemex.ui.activity;

import android.content.Intent;

import com.bellemex.R;
import com.bellemex.constants.ArmInfo;
import com.bellemex.ui.view.StepListener;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.NetworkUtils;
import com.bellemex.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Resumes the connect flow from the current state when the user moves to the next step.
 */
final class NextStepCallback implements StepListener {

    NextStepCallback(EquipmentActivity equipmentactivity) {
        activity = equipmentactivity;
    }

    @Override
    public final void onNextStep() {
        // The flag is cleared first, so only a cache hit in GO can set it again.
        EquipmentActivity.firstLaunch = false;
        if (!activity.notActivated) {
            // A locked device goes to the unlock path before any equipment info is used.
            if (activity.deviceStatus != null && activity.deviceStatus.isUNLOCK_LOCKED()) {
                if (activity.bleManager.useNewProtocol) {
                    EquipmentActivity.access$4500(activity);
                } else {
                    EquipmentActivity.access$4600(activity);
                }
            } else if (activity.equipmentInfo != null) {
                if (activity.bleManager.useNewProtocol && activity.deviceStatus != null && !activity.deviceStatus.isBINDED()) {
                    DeviceFlow.handleUnbound();
                } else {
                    if (activity.bleManager.useNewProtocol) {
                        int state = activity.deviceManager.state;
                        // the device is synced again unless the manager has reached state 3
                        if (state != 3) {
                            activity.syncDevice();
                            return;
                        }
                    }
                    if (activity.bleManager.useNewProtocol && activity.deviceStatus != null && !activity.deviceStatus.isPSW_CHANGED()) {
                        DeviceFlow.handlePasswordUnchanged();
                    } else {
                        // Requires a hyphen in the version, as "A-1.2" gives "1.2"; without one
                        // this throws.
                        activity.accountName = activity.equipmentInfo.getDevVer().split("-")[1];
                        activity.accountPassword = activity.equipmentInfo.getDevModel();
                        activity.armInfoList = (ArrayList) ConfigStore.readSerializedObject(activity.appVersion);
                        GO();
                    }
                }
            }
        } else {
            EquipmentActivity.access$5600(activity);
        }
    }

    /**
     * Opens the main flow when the cached list holds the device version, otherwise fetches the
     * list when the network is up.
     */
    private void GO() {
        if (activity.armInfoList != null && activity.armInfoList.size() > 0) {
            Iterator iterator = activity.armInfoList.iterator();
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
                DeviceFlow.handleReady();
            }
        } else if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showStringResToast(R.string.net_error);
        } else {
            EquipmentActivity.access$5500(activity);
        }
    }

    final EquipmentActivity activity;

}
