/*
 * Handles the first reply to the factory-reset command. For a zero result code, the reply is
 * decoded with BTComm_resetFactory_3040R and its second error code is logged; CODE_UNFINISH hands
 * off to sendResetRequest to start polling. Every other outcome closes successDialog if it is
 * showing, restores the confirm button and posts a failure toast.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.Logger;
import com.bellemex.util.ToastUtils;

final class ResetFactoryCallback implements OperationCallback {
    final LxiResetDeviceActivity activity;

    ResetFactoryCallback(LxiResetDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result result) {
        if (result.getResultCode() == 0) {
            JMD_Result jmdResult = BTComm.BTComm_resetFactory_3040R(result.getData());
            // This is logged at error level for every decoded reply, whatever its value.
            Logger.logErrorMessage("------>err2", String.valueOf(jmdResult.getErrorCode2()));
            // An unfinished status starts polling with a retry count of 0.
            if (jmdResult.getErrorCode2() == AppConstants.CODE_UNFINISH) {
                LxiResetDeviceActivity.sendResetRequest(activity, 0);
                return;
            }
        }
        // Any other reply, or a failed exchange, ends the reset as ResetStatusCallback does, so the
        // user can submit again.
        if (activity.successDialog != null && activity.successDialog.isShowing()) {
            activity.successDialog.dismiss();
        }
        // Re-enabling the button and restoring its label and blue background undoes the
        // in-progress state that ResetSubmitClickListener set on submit.
        LxiResetDeviceActivity.setViewEnabled(activity.confirmButton, true);
        activity.confirmButton.setText("确定");
        activity.confirmButton.setBackgroundResource(R.drawable.login_long_blue);
        ToastUtils.showToastOnUiThread("重置失败");
    }
}
