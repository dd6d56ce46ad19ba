/*
 * Maps the registration reply to a screen change or toast. Result 0 toasts success and moves to
 * LoginActivity. Result 1 returns to RegistActivity with a captcha-timeout toast. Result 2 reports
 * an existing account, and 15 reports a server error. Other codes or a null reply do nothing. A
 * request failure shows the network-error toast.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.BaseResponse;
import com.bellemex.util.ToastUtils;

/**
 * 结果回调REGISTER
 *
 */
final class SetPasswordRegisterCallback implements ResultCallback {

    private final SetPasswordActivity host;

    SetPasswordRegisterCallback(SetPasswordActivity host) {
        this.host = host;
    }

    @Override
    public final void onSuccess(Object response) {
        // The cast assumes the reply is a BaseResponse; null is tolerated by the check below.
        BaseResponse baseResponse = (BaseResponse) response;
        if (baseResponse != null) {
            switch (baseResponse.getResult()) {
                case 0:
                    ToastUtils.showStringResToast(R.string.register_success);
                    SetPasswordActivity.startAndFinish(host, LoginActivity.class);
                    break;

                case 1:
                    // For result 1 the screen switch runs before the toast, the reverse of the
                    // order used for result 0.
                    SetPasswordActivity.startAndFinish(host, RegistActivity.class);
                    ToastUtils.showStringResToast(R.string.password_captcha_timeout);
                    break;

                case 2:
                    ToastUtils.showStringResToast(R.string.register_account_existed);
                    break;

                case 15:
                    ToastUtils.showStringResToast(R.string.login_server_error);
                    break;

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
