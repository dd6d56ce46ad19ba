/*
 * Handles the reply to a device serial read. With result code 0 and a successful parse, the serial
 * bytes become the device ID of a new EquipmentInfo. That info is stored on the activity and in
 * MyApplication, and the reset-device dialog is shown. A failed parse disconnects, and a nonzero
 * result code is ignored.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.constants.Result;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.Logger;
import com.bellemex.util.ResultParser;

final class DeviceIdCallback implements OperationCallback {
    final EquipmentActivity activity;

    DeviceIdCallback(EquipmentActivity equipmentactivity) {
        activity = equipmentactivity;
    }

    @Override
    public final void onResult(Result result) {
        if (result.getResultCode() == 0) {
            JMD_Result serialResult = activity.bleManager.parseDeviceSerial(result.getData());
            if (ResultParser.isResultSuccess(serialResult)) {
                // The bytes are turned into text with the platform's default charset.
                String deviceId = new String(serialResult.getResultData());
                Logger.logErrorMessage("------->", deviceId);
                // A fresh EquipmentInfo replaces any earlier one, so only the device ID is set on
                // it.
                activity.equipmentInfo = new EquipmentInfo();
                activity.equipmentInfo.setDevID(deviceId);
                MyApplication.setEquipmentInfo(activity.equipmentInfo);
                EquipmentActivity.showResetDeviceDialog(activity);
                return;
            } else {
                activity.bleManager.disconnect();
                return;
            }
        } else {
            return;
        }
    }
}
