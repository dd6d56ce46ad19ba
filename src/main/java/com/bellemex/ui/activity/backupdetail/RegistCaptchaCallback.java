/*
 * Handles the server's verdict on the registration captcha. Result 0 opens LxiSetPasswordActivity
 * with the account split into email and mobile extras plus the captcha, then finishes this screen.
 * Result 1 clears the captcha input and shows an error toast. A network error shows only a toast,
 * and other results or a null response are ignored.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.BaseResponse;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

final class RegistCaptchaCallback implements ResultCallback {
    final LxiRegistActivity activity;
    final String account;
    final String captcha;

    RegistCaptchaCallback(LxiRegistActivity activity, String account, String captcha) {
        this.activity = activity;
        this.account = account;
        this.captcha = captcha;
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
                case 0:// 验证码匹配
                    String uphone = "";
                    String mailbox = "";
                    // Only the matching field is filled, so an account that fits neither check
                    // passes two empty extras.
                    if (StringUtils.isPhoneNumber(account)) {
                        uphone = account;
                    }
                    if (StringUtils.isEmail(account)) {
                        mailbox = account;
                    }

                    Intent intent = new Intent(activity,
                            LxiSetPasswordActivity.class);
                    intent.putExtra("email", mailbox);
                    intent.putExtra("mobile", uphone);
                    intent.putExtra("captcha", captcha);
                    activity.startActivity(intent);

                    // Finishing after startActivity takes the registration screen off the back
                    // stack, so Back from the password screen does not return here.
                    activity.finish();
                    break;
                case 1:// 验证码错误
                    activity.codeInput.setText("");
                    ToastUtils.showStringResToast(R.string.register_captcha_error);
                    break;
            }
        }
    }
}
