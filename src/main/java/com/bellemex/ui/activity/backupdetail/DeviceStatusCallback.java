/*
 * Handles a device status reply for the PIN screen. On result code 0 it parses the status, and
 * only when the parser reports success does it store the status app-wide and call updateLeftTimes.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.ResultParser;

final class DeviceStatusCallback implements OperationCallback {
    final ModifyPinActivity activity;

    DeviceStatusCallback(ModifyPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result result) {
        if (result.getResultCode() == 0) {
            // activity.status is assigned even when the status check fails, but only a successful
            // status reaches MyApplication.
            activity.status = BTComm.BTComm_getDeviceStatus_3040D(result.getData());
            if (ResultParser.isStatusSuccess(activity.status)) {
                MyApplication.setStatus(activity.status);
                ModifyPinActivity.updateLeftTimes(activity);
            }
        }
    }
}
