/*
 * Handles the server's answer to the account-existence check that SendCodeClickListener starts on
 * the forgot-password screen. A result of 1 means the account exists: the code button switches to
 * its countdown and a captcha of type "reset" is requested. Results 0 and 15 restore the button
 * and show an error toast.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.BaseResponse;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

final class CaptchaRequestCallback implements ResultCallback {
    final ForgetPasswordActivity activity;
    final String account;

    @Override
    public final void onError(Exception error) {
        ForgetPasswordActivity.resetCodeButton(this.activity);
        ToastUtils.showStringResToast(R.string.login_server_error);
    }

    @Override
    public final void onSuccess(Object obj) {
        BaseResponse response = (BaseResponse) obj;
        // A null response, or any result code other than 0, 1 or 15, changes nothing.
        if (response != null) {
            switch (response.getResult()) {
                case 0:
                    ForgetPasswordActivity
                            .resetCodeButton(this.activity);
                    ToastUtils.showStringResToast(R.string.forget_pass_account_not_existed);
                    break;
                case 1:
                    ForgetPasswordActivity.showCountdownState(this.activity);
                    ForgetPasswordActivity.startCountdownTimer(this.activity);
                    ForgetPasswordActivity activity = this.activity;
                    // The account is routed by its format: a phone number fills mobile and an
                    // email fills mail. If it matches neither, both stay empty.
                    String mobile = "";
                    if (StringUtils.isPhoneNumber(account)) {
                        mobile = account;
                    }
                    String mail = "";
                    if (StringUtils.isEmail(account)) {
                        mail = account;
                    }
                    ServerApi.sendCaptcha(mobile, mail, "reset", new CodeSentCallback(activity));
                    break;
                case 15:
                    ForgetPasswordActivity
                            .resetCodeButton(this.activity);
                    ToastUtils.showStringResToast(R.string.login_server_error);
                    break;
                default:
                    break;
            }
        }
    }

    CaptchaRequestCallback(ForgetPasswordActivity forgetpasswordactivity, String string) {
        this.activity = forgetpasswordactivity;
        this.account = string;
    }
}
