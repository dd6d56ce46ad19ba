/*
 * Handles the server's answer to an account check during registration. Result 0 requests a
 * "register" captcha for the account, with the reply going to RegistResponseCallback. Result 1 and
 * a network error both stop the activity's timer task, reset the send-code button and the
 * countdown, and show a toast. Other results and a null response do nothing.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.BaseResponse;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

final class RegistAccountCheckCallback implements ResultCallback {
    final LxiRegistActivity activity;
    final String account;

    RegistAccountCheckCallback(LxiRegistActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public final void onError(Exception e) {
        // The timer task is cancelled first so that RegistCountdownTask stops posting ticks and
        // decrementing the countdown that is reset next.
        activity.timerTask.cancel();
        LxiRegistActivity.resetSendCodeButton(activity); LxiRegistActivity.resetCountdown(activity);

        ToastUtils.showStringResToast(R.string.login_server_error);
    }

    @Override
    public final void onSuccess(Object responseObj) {
        BaseResponse response = (BaseResponse) responseObj;
        if (response != null) {
            switch (response.getResult()) {
                case 0:
                    // 账号不存在
                    LxiRegistActivity registActivity = activity;
                    String emailAddress = account;
                    String mValidNumber = ""; // 手机号
                    String mValidEmile = "";// 邮箱
                    // This uses the same phone/email split as the reset flow, so an account that
                    // matches neither check is sent with both fields empty.
                    if (StringUtils.isPhoneNumber(emailAddress)) {
                        mValidNumber = emailAddress;
                    }
                    if (StringUtils.isEmail(emailAddress)) {
                        mValidEmile = emailAddress;
                    }
                    ServerApi.sendCaptcha(mValidNumber, mValidEmile,
                            "register", new RegistResponseCallback(
                                    registActivity));
                    break;
                case 1:
                    // 账号已经存在
                    activity.timerTask.cancel();
                    LxiRegistActivity.resetSendCodeButton(activity); LxiRegistActivity.resetCountdown(activity);
                    ToastUtils
                            .showStringResToast(R.string.register_account_existed);
                    break;
            }
        }
    }
}
