/*
 * Parses a device reply to sent input with BTComm_sendInput_3040R. When ResultParser reports
 * success it logs UP under the detail activity's class name; a failed reply produces no output.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.Logger;
import com.bellemex.util.ResultParser;

final class UploadResultCallback implements OperationCallback {

    UploadResultCallback(LxiSecurityBookDetailActivity lxisecuritybookdetailactivity) {
        activity = lxisecuritybookdetailactivity;
    }

    @Override
    public void onResult(Result result) {
        // The result code is not checked before parsing, as in the matching download callback.
        JMD_Result jmdResult = BTComm.BTComm_sendInput_3040R(result.getData());
        if (ResultParser.isResultSuccess(jmdResult)) {
            Logger.logInfo(LxiSecurityBookDetailActivity.class.getSimpleName(), "UP");
        }
    }

    final LxiSecurityBookDetailActivity activity;

}
