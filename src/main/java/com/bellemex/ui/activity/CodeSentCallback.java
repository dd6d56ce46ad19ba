/*
 * Receives the reply to the reset captcha send request issued by CaptchaRequestCallback. Only a
 * failure reaches the user, as a network-error toast. A result of 0 is just logged under the
 * ForgetPasswordActivity tag, and other codes or a null response are ignored.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.BaseResponse;
import com.bellemex.util.Logger;
import com.bellemex.util.ToastUtils;

final class CodeSentCallback implements ResultCallback {
    final ForgetPasswordActivity activity;

    @Override
    public final void onError(Exception error) {
        ToastUtils.showStringResToast(R.string.net_error);
    }

    @Override
    public final void onSuccess(Object obj) {
        BaseResponse response = (BaseResponse) obj;
        if (response != null) {
            switch (response.getResult()) {
                case 0:
                    Logger.logInfo(ForgetPasswordActivity.class
                            .getSimpleName(), "*****验证码已发送****");
                    break;
                default:
                    break;
            }
        }
    }

    CodeSentCallback(ForgetPasswordActivity forgetpasswordactivity) {
        this.activity = forgetpasswordactivity;
    }
}
