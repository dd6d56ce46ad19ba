/*
 * Handles the status reply requested by the equipment screen, with the same checks as the password
 * screen's recheck. A nonzero transport code or an unsuccessful parse changes nothing, and only a
 * parsed success replaces MyApplication's stored status.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Status;
import com.bellemex.util.ResultParser;

/**
 * Reads the device status for the equipment screen and stores it app-wide only when parsing
 * reports success.
 */
final class EquipmentStatusCallback implements OperationCallback {
    final LxiEquipmentInfoActivity activity;

    EquipmentStatusCallback(LxiEquipmentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result result) {
        // Any nonzero code is ignored, and no message is shown.
        if (result.getResultCode() == 0) {
            JMD_Status status = BTComm.BTComm_getDeviceStatus_3040D(result.getData());
            if (ResultParser.isStatusSuccess(status)) {
                MyApplication.setStatus(status);
            }
        }
    }
}
