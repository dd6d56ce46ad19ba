package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.Logger;

/**
 * Handles the device's answer to the factory-reset command.
 */
final class ResetFactoryCallback implements OperationCallback {
    final LxiResetDeviceActivity activity;

    ResetFactoryCallback(LxiResetDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result result) {
        if (result.getResultCode() == 0) {
            JMD_Result jmdResult = BTComm.BTComm_resetFactory_3040R(result.getData());
            Logger.logErrorMessage("------>err2", String.valueOf(jmdResult.getErrorCode2()));
            // An unfinished status starts polling with a retry count of 0. Any other error code
            // ends the flow here and nothing changes in the UI.
            if (jmdResult.getErrorCode2() == AppConstants.CODE_UNFINISH) {
                LxiResetDeviceActivity.sendResetRequest(activity, 0);
            }
        }
    }
}
