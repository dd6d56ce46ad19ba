/*
 * Receives the server's reply to the unlock captcha request made by ForgetAccountCallback. A
 * network error shows a toast. Result 0 only writes an info log entry tagged with
 * ForgetPasswordActivity's simple name, and other results or a null response have no effect.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.BaseResponse;
import com.bellemex.ui.activity.ForgetPasswordActivity;
import com.bellemex.util.Logger;
import com.bellemex.util.ToastUtils;

final class UnlockCodeCallback implements ResultCallback {
    final LxiResetDeviceActivity activity;

    UnlockCodeCallback(LxiResetDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Exception e) {
        ToastUtils.showStringResToast(R.string.net_error);
    }

    @Override
    public final void onSuccess(Object responseObj) {
        BaseResponse baseResponse = (BaseResponse) responseObj;

        if (baseResponse != null) {
            switch (baseResponse.getResult()) {
                case 0:
                    Logger.logInfo(ForgetPasswordActivity.class.getSimpleName(), "*****验证码已发送****");
                    break;
            }
        }
    }
}
