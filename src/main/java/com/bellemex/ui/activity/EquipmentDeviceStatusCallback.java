/*
 * Handles the device status reply. A successful status is stored in MyApplication. A locked device
 * then closes the connecting dialog and reads the device ID under the new protocol, or shows the
 * locked dialog under the old one. An unlocked device moves on to reading device information. A
 * failed status disconnects and, when its second error code is CODE_EXCLUSIVE_MODE, runs the
 * activity's pending action; a nonzero result code only disconnects.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.Logger;
import com.bellemex.util.ResultParser;
import com.bellemex.util.StringUtils;

final class EquipmentDeviceStatusCallback implements OperationCallback {
    final EquipmentActivity activity;

    EquipmentDeviceStatusCallback(EquipmentActivity equipmentactivity) {
        activity = equipmentactivity;
    }

    @Override
    public final void onResult(Result result) {
        if (result.getResultCode() == 0) {
            EquipmentActivity equipmentactivity = activity;
            BluetoothDeviceClient client = activity.bleManager;
            // The parsed status is stored on the activity before it is checked, so even a failed
            // status replaces the previous one.
            equipmentactivity.deviceStatus = BTComm.BTComm_getDeviceStatus_3040D(result.getData());
            // The second error code is logged in hex for both outcomes.
            Logger.logErrorMessage("r.errorcode2", StringUtils.formatHexByte(activity.deviceStatus.getErrorCode2()));
            if (ResultParser.isStatusSuccess(activity.deviceStatus)) {
                MyApplication.setStatus(activity.deviceStatus);
                if (activity.deviceStatus.isUNLOCK_LOCKED()) {
                    if (activity.connectingDialog != null && activity.connectingDialog.isShowing()) {
                        activity.connectingDialog.dismiss();
                        activity.handler.removeCallbacks(activity.connectTimeoutTask);
                    }
                    if (activity.bleManager.useNewProtocol)
                        EquipmentActivity.readDeviceId(activity);
                    else
                        EquipmentActivity.showLockedDialog(activity);
                } else {
                    Logger.logErrorMessage("---->", "getDeviceStatus");
                    Logger.logErrorMessage("---->", "getDeviceInfo");
                    Logger.logErrorMessage("---->", String.valueOf(activity.deviceStatus.isPSW_CHANGED()));
                    EquipmentActivity.readDeviceInfo(activity);
                }
            } else {
                // The disconnect comes first. The pending action runs afterwards, and only for the
                // exclusive-mode code.
                activity.bleManager.disconnect();
                if (activity.deviceStatus.getErrorCode2() == AppConstants.CODE_EXCLUSIVE_MODE)
                    EquipmentActivity.runPendingAction(activity);
            }
            return;
        } else {
            activity.bleManager.disconnect();
            return;
        }
    }
}
