package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.Logger;
import com.bellemex.util.ResultParser;

/**
 * Parses a device reply to sent input with BTComm_sendInput_3040R. When ResultParser reports
 * success it logs DOWN under the detail activity's class name; a failed reply produces no output.
 */
final class DownloadResultCallback implements OperationCallback {

    DownloadResultCallback(LxiSecurityBookDetailActivity lxisecuritybookdetailactivity) {
        activity = lxisecuritybookdetailactivity;
    }

    @Override
    public void onResult(Result result) {
        // Unlike the editor callbacks, this one does not check the result code before parsing.
        JMD_Result jmdResult = BTComm.BTComm_sendInput_3040R(result.getData());
        if (ResultParser.isResultSuccess(jmdResult)) {
            Logger.logInfo(LxiSecurityBookDetailActivity.class.getSimpleName(), "DOWN");
        }
    }

    final LxiSecurityBookDetailActivity activity;

}
