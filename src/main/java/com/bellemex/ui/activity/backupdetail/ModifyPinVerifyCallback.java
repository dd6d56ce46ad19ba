/*
 * Handles the device's answer to a PIN check on the change-PIN screen. It parses the payload with
 * BTComm_getResponse_3040R and branches on errorCode2. An unfinished answer polls again through
 * requestPinStatus. A PIN error records the tries left in the activity and in the app-wide status.
 * Cancel, timeout and unknown codes only show a toast, and success swaps the old-PIN layout for
 * the new-PIN one.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.ToastUtils;

final class ModifyPinVerifyCallback implements OperationCallback {
    final ModifyPinActivity activity;
    final int retryCount;

    ModifyPinVerifyCallback(ModifyPinActivity activity, int retryCount) {
        this.activity = activity;
        this.retryCount = retryCount;
    }

    @Override
    public final void onResult(Result result) {
        // A non-zero result code ends here with no feedback at all.
        if (result.getResultCode() == 0) {
            JMD_Result response = BTComm.BTComm_getResponse_3040R(result.getData());
            if (response.getErrorCode2() == AppConstants.CODE_UNFINISH) {
                try {
                    // Waits 10 seconds on the calling thread before polling again; an interrupt
                    // cuts the wait short, but the poll still happens.
                    Thread.sleep(10000);
                } catch (InterruptedException ignored) {
                }
                ModifyPinActivity.requestPinStatus(activity, retryCount + 1);
            } else if ((response.getErrorCode2() & 0xFF) == AppConstants.CODE_PIN_ERROR) {
                // Tries left sit in bits 8–15 of errorCode2: 0x02 there gives 2, which is at most
                // 3, so the countdown toast below is shown.
                activity.leftTryTimes = (response.getErrorCode2() >> 8) & 0xFF;
                activity.status.setLeftTryTimes(activity.leftTryTimes);
                MyApplication.setStatus(activity.status);
                if (activity.leftTryTimes <= 3) {
                    ToastUtils.showToastOnUiThread("剩余" + activity.leftTryTimes + "次，极密盾将锁定");
                } else {
                    ToastUtils.showStringResToast(R.string.lxi_pin_error);
                }
            } else if (response.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
                ToastUtils.showStringResToast(R.string.text_opera_canceled);
            } else if (response.getErrorCode2() == AppConstants.CODE_TIMEOUT_JM2A) {
                ToastUtils.showStringResToast(R.string.text_thekey_timeout);
            } else if (response.getErrorCode2() == AppConstants.CODE_SUCCESS) {
                activity.oldPwdLayout.setVisibility(View.GONE);
                activity.newPwdLayout.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.showStringResToast(R.string.lxi_pin_error);
            }
        }
    }
}
