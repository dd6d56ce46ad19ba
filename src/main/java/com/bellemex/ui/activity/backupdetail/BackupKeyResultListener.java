/*
 * Handles the device's reply to a backup-key request from LxiBackupSuccessActivity. BTComm decodes
 * the raw reply data, ResultParser judges it, and only a failed outcome produces visible feedback.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.constants.Result;
import com.bellemex.callback.OperationCallback;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.ResultParser;
import com.bellemex.util.ToastUtils;

final class BackupKeyResultListener implements OperationCallback {
    final LxiBackupSuccessActivity activity;

    BackupKeyResultListener(LxiBackupSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result result) {
        // The result code is not checked first, so every reply is decoded. Success does nothing
        // here, and any failure shows one string-resource toast.
        if (!ResultParser.isResultSuccess(BTComm.BTComm_backupKey_3040R(result.getData()))) {
            ToastUtils.showStringResToast(R.string.lxi_firmware_info_watch_failed);
        }
    }
}
