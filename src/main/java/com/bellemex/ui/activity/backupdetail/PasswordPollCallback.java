/*
 * Polls the key device for the outcome of a password change. Each reply with resultCode 0 is
 * parsed by BTComm_getResponse_3040R, and its errorCode2 decides the next step: unfinished means
 * poll again, PIN error, cancel or timeout finish the screen, and success returns to the detail
 * screen. A nonzero resultCode is ignored.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;

import com.bellemex.R;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.callback.OperationCallback;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.ToastUtils;

final class PasswordPollCallback implements OperationCallback {
    /**
     * Counts the polls made so far. It is only used to pass attempt + 1 to the next request; no
     * limit is checked here.
     */
    final int attempt;
    final LxiModifyPasswordSuccessActivity activity;

    PasswordPollCallback(LxiModifyPasswordSuccessActivity activity, int attempt) {
        this.activity = activity;
        this.attempt = attempt;
    }

    public final void onResult(Result result) {
        if (result.getResultCode() == 0) {
            JMD_Result bPartialRead = BTComm.BTComm_getResponse_3040R(result.getData());
            if (bPartialRead.getErrorCode2() == AppConstants.CODE_UNFINISH) {
                // The 200 ms sleep blocks whichever thread delivers this callback. An interrupt is
                // swallowed and the next poll still goes out.
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                }
                LxiModifyPasswordSuccessActivity.requestSubmitCode(activity, this.attempt + 1);
            } else if ((bPartialRead.getErrorCode2() & 0xff) == AppConstants.CODE_PIN_ERROR) {
                activity.finish();
            } else if (bPartialRead.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
                ToastUtils.showStringResToast(R.string.text_opera_canceled);
                activity.finish();
            } else if (bPartialRead.getErrorCode2() == AppConstants.CODE_TIMEOUT_JM2A) {
                ToastUtils.showStringResToast(R.string.text_thekey_timeout);
                activity.finish();
            } else if (bPartialRead.getErrorCode2() == AppConstants.CODE_SUCCESS) {
                Intent intent = new Intent(activity,
                        LxiSecurityBookDetailActivity.class);
                // Returns to the detail screen below, which keeps the extras it was opened with.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
                activity.finish();
            } else {
                ToastUtils.showStringResToast(R.string.lxi_pin_error);
            }
        }
    }
}
