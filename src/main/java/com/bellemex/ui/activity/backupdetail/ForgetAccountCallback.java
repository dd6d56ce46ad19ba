/*
 * Handles the server's answer to an account check on the device-reset screen. Result 1 starts the
 * send-code countdown and requests an "unlock" captcha for the account, with the reply going to
 * UnlockCodeCallback. Results 0 and 15, and a network error, restore the send-code control and
 * show a toast. Any other result, or a null response, leaves the screen unchanged.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.BaseResponse;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

final class ForgetAccountCallback implements ResultCallback {
    final LxiResetDeviceActivity activity;
    final String account;

    ForgetAccountCallback(LxiResetDeviceActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }


    @Override
    public final void onError(Exception e) {
        LxiResetDeviceActivity.restoreSendCode(activity);
        ToastUtils.showStringResToast(R.string.login_server_error);
    }

    @Override
    public final void onSuccess(Object responseObj) {
        BaseResponse baseResponse = (BaseResponse) responseObj;
        if (baseResponse != null) {
            switch (baseResponse.getResult()) {
                case 0:
                    // 账户不存在
                    LxiResetDeviceActivity.restoreSendCode(activity);
                    ToastUtils.showStringResToast(R.string.forget_pass_account_not_existed);
                    break;
                case 1:
                    // 账户已存在
                    LxiResetDeviceActivity.startCountdown(activity);

                    LxiResetDeviceActivity forgetActivity = activity;
                    String fpemailAddress = account;
                    String fpmValidNumber = ""; // 手机号
                    String fpmValidEmile = "";// 邮箱
                    // The account is sorted into the phone slot or the email slot, and the other
                    // slot stays empty. An account that matches neither check is sent with both
                    // fields empty.
                    if (StringUtils.isPhoneNumber(fpemailAddress)) {
                        fpmValidNumber = fpemailAddress;
                    }
                    if (StringUtils.isEmail(fpemailAddress)) {
                        fpmValidEmile = fpemailAddress;
                    }

                    ServerApi.sendCaptcha(fpmValidNumber, fpmValidEmile,
                            "unlock", new UnlockCodeCallback(
                                    forgetActivity));

                    break;
                // Result 15 gets the same handling as a network failure in onError: the send-code
                // control is restored and the server-error toast appears.
                case 15:
                    LxiResetDeviceActivity.restoreSendCode(activity);
                    ToastUtils.showStringResToast(R.string.login_server_error);
                    break;
            }
        }
    }
}
