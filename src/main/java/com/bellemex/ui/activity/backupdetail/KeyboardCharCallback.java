/*
 * Reacts to the device's reply after an input is sent from the backup password screen. An accepted
 * input shows the restore progress dialog and starts the restore; a rejected input or a failed
 * transport shows the restore error.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.ResultParser;
import com.bellemex.util.ToastUtils;

/**
 * Once the device has the backup key, the restore is polled with the progress dialog shown.
 */
final class KeyboardCharCallback implements OperationCallback {
    final LxiBackupPasswordActivity activity;

    KeyboardCharCallback(LxiBackupPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result result) {
        // Short-circuit order matters: the reply is parsed only when the transport code is 0.
        if (result.getResultCode() == 0 && ResultParser.isResultSuccess(BTComm.BTComm_sendInput_3040R(result.getData()))) {
            // The dialog is shown before the restore starts, so it is on screen when the first
            // progress arrives.
            LxiBackupPasswordActivity.showRestoreProgressDialog(activity);
            LxiBackupPasswordActivity.startRestore(activity);
        } else {
            ToastUtils.showStringResToast(R.string.soft_restore_err);
        }
    }
}
