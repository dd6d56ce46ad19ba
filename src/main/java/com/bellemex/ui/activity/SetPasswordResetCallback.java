/*
 * Maps the password-reset reply. Result 0 toasts success and moves to LoginActivity. Result 1
 * returns to ForgetPasswordActivity with a captcha-timeout toast. Result 15 reports a server
 * error. Other codes or a null reply do nothing, and request failures show the network-error
 * toast.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.BaseResponse;
import com.bellemex.util.ToastUtils;

/**
 * 结果回调
 *
 */
final class SetPasswordResetCallback implements ResultCallback {

    private final SetPasswordActivity host;

    SetPasswordResetCallback(SetPasswordActivity host) {
        this.host = host;
    }

    @Override
    public final void onSuccess(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        if (baseResponse != null) {
            switch (baseResponse.getResult()) {
                case 0:
                    ToastUtils.showStringResToast(R.string.password_reset_success);
                    SetPasswordActivity.startAndFinish(host, LoginActivity.class);
                    break;

                case 1:
                    SetPasswordActivity.startAndFinish(host, ForgetPasswordActivity.class);
                    ToastUtils.showStringResToast(R.string.password_reset_captcha_timeout);
                    break;

                case 15:
                    ToastUtils.showStringResToast(R.string.login_server_error);
                    break;

                // Unlike the registration callbacks, there is no case for result 2, so it lands
                // here and is ignored.
                default:
                    break;
            }
        }
    }

    @Override
    public final void onError(Exception e) {
        ToastUtils.showStringResToast(R.string.net_error);
    }

}
