/*
 * Maps the registration reply for the login flow. Result 0 toasts success, starts LoginActivity
 * and finishes the host. Result 1 returns to RegistActivity with a captcha-timeout toast. Result 2
 * reports an existing account, and 15 reports a server error. Other codes or a null reply do
 * nothing. Request failures show the network-error toast.
 */
package com.bellemex.ui.activity;

import android.content.Intent;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.BaseResponse;
import com.bellemex.util.ToastUtils;

/**
 * 结果回调LOGIN
 *
 */
final class SetPasswordRegisterLoginCallback implements ResultCallback {

    private final SetPasswordActivity host;

    SetPasswordRegisterLoginCallback(SetPasswordActivity host) {
        this.host = host;
    }

    @Override
    public final void onSuccess(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        if (baseResponse != null) {
            switch (baseResponse.getResult()) {
                case 0:
                    ToastUtils.showStringResToast(R.string.register_success);
                    // Result 0 builds an explicit Intent and finishes the host inline, where
                    // result 1 goes through startAndFinish.
                    Intent intent = new Intent(host, LoginActivity.class);
                    host.startActivity(intent);
                    host.finish();
                    break;

                case 1:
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
