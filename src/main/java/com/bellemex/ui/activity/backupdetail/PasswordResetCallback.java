/*
 * Reacts to the server reply for a password reset. Result 0 shows a success toast and opens the
 * login screen. Result 1 returns the user to the forgot-password screen with a captcha-timeout
 * toast, and result 15 shows the server-error toast. A transport error shows the network-error
 * toast, while a null reply or any other code does nothing.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.BaseResponse;
import com.bellemex.ui.activity.ActivityLauncher;
import com.bellemex.util.ToastUtils;

final class PasswordResetCallback implements ResultCallback {
    private final LxiSetPasswordActivity activity;

    PasswordResetCallback(LxiSetPasswordActivity setPasswordActivity) {
        this.activity = setPasswordActivity;
    }

    @Override
    public void onError(Exception ex) {
        ToastUtils.showStringResToast(R.string.net_error);
    }

    @Override
    public void onSuccess(Object obj) {
        BaseResponse response = (BaseResponse) obj;
        if (response != null) {
            switch (response.getResult()) {
                case 0:
                    ToastUtils.showStringResToast(R.string.password_reset_success);
                    // This activity is not finished here; a login screen is started on top of it.
                    ActivityLauncher.openLogin();
                    return;
                case 1:
                    ActivityLauncher.openForgetPassword();
                    ToastUtils.showStringResToast(R.string.password_reset_captcha_timeout);
                    return;
                case 15:
                    ToastUtils.showStringResToast(R.string.login_server_error);
                    return;
                default:
                    return;
            }
        }
    }
}
