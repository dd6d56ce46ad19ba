/*
 * Runs when the device-information request on the reset screen completes. For a zero result code,
 * the data is decoded by BTComm and parsed into EquipmentInfo. A non-null result is published
 * through MyApplication, the secure channel is connected, and confirmDeviceReset follows unless
 * activity.isEquipment is set. Non-zero codes and a null parse are dropped without feedback.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.constants.EquipmentInfo;
import com.bellemex.constants.Result;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.ResultParser;
import com.bellemex.callback.OperationCallback;

/**
 * Stores the parsed device information and connects the secure channel.
 */
final class ResetDeviceInfoCallback implements OperationCallback {
    final LxiResetDeviceActivity activity;

    ResetDeviceInfoCallback(LxiResetDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result result) {
        if (result.getResultCode() == 0) {
            EquipmentInfo equipmentInfo = ResultParser.parseEquipmentInfo(BTComm.BTComm_getDeviceInformation_3040D(result.getData()));

            if (equipmentInfo != null) {
                MyApplication.setEquipmentInfo(equipmentInfo);
                activity.connectSecureChannel();
                if (!activity.isEquipment) {
                    LxiResetDeviceActivity.confirmDeviceReset(activity);
                }
            }
        }
    }
}
