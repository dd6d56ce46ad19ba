/*
 * Decodes the raw reply with BTComm into a JMD_Status. A status that fails ResultParser's check is
 * dropped without saving it or calling the listener. A valid status calls onEnable while the
 * device is not logged in at power-on, and onDisable once it is.
 */
package com.bellemex.ui.activity;

import com.bellemex.constants.Result;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Status;
import com.bellemex.util.ResultParser;

// Parses the device status reply, stores it and tells the listener
// whether the device is logged in at power-on.
final class DeviceStatusCallback implements com.bellemex.callback.OperationCallback {
    final BaseActivity activity;

    DeviceStatusCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result result) {
        JMD_Status status = BTComm.BTComm_getDeviceStatus_3040D(result.getData());
        if (ResultParser.isStatusSuccess(status)) {
            // The status is stored before the listener is notified, so BindStateCallback.onDisable
            // sees the fresh value through MyApplication.getStatus.
            MyApplication.setStatus(status);
            if (!status.isPOWER_ON_LOGINED()) {
                // With no listener set, the status is still saved but no one is told.
                if (activity.dataCallback != null) {
                    activity.dataCallback.onEnable();
                }
            } else if (activity.dataCallback != null) {
                activity.dataCallback.onDisable();
            }
        }
    }
}
