/*
 * Applies the bind request's reply to BindActivity. Every non-null reply first resets the bind
 * button to its normal label and background, undoing the checking state set on submit. It then
 * branches on the result code to update failCount, clear the rejected input, write the user key or
 * leave the screen, and last it refreshes the captcha row. A network error only shows net_error,
 * and a null reply changes nothing.
 */
package com.bellemex.ui.activity;

import android.content.Intent;

import com.bellemex.R;
import com.bellemex.constants.BindResponse;

final class BindResponseCallback implements com.bellemex.callback.ResultCallback {
    final BindActivity activity;

    BindResponseCallback(BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Exception e) {
        com.bellemex.util.ToastUtils.showStringResToast(R.string.net_error);
    }

    @Override
    public final void onSuccess(Object data) {
        BindResponse resp = (BindResponse) data;
        if (resp != null) {
            activity.isCounting = true;
            activity.bindButton.setEnabled(true);
            activity.bindButton.setText(R.string.bind_btn_binded);
            activity.bindButton.setBackgroundResource(R.drawable.login_long_blue);
            int code = resp.getResult();
            switch (code) {
                case 0:
                    // Success sets failCount to -1, while codes 1, 3, 4 and 5 copy the server's
                    // error count and codes 6 and 15 leave it unchanged.
                    activity.failCount = -1;
                    activity.rawCode = resp.getUserKey();
                    // The key goes to writeUserKey only when a status is known, the device is not
                    // yet bound and the reply carried a key.
                    if (activity.status != null && !activity.status.isBINDED() && activity.rawCode != null) {
                        BindActivity.writeUserKey(activity, activity.rawCode);
                    }
                    break;
                case 1:
                    activity.failCount = resp.getErrorTimes();
                    String errInfo = resp.getFialInfo();
                    com.bellemex.util.ToastUtils.showStringResToast(R.string.bind_fial);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    // Result 1 shows the bind_fial toast and hands a LoginActivity intent to
                    // openAndFinish.
                    BindActivity.openAndFinish(activity, intent);
                    break;
                case 3:
                    activity.failCount = resp.getErrorTimes();
                    // Result 3 clears the verification code and puts focus back in that field so
                    // it can be retyped; result 5 does the same for the picture captcha.
                    activity.codeEdit.setText("");
                    activity.codeEdit.requestFocus();
                    com.bellemex.util.ToastUtils.showStringResToast(R.string.bind_captcha_error);
                    break;
                case 4:
                    activity.failCount = resp.getErrorTimes();
                    // Only ask for a new code when no user key has been received yet.
                    if (activity.status != null && !activity.status.isBINDED() && activity.rawCode == null) {
                        activity.requestVerifyCode();
                    }
                    break;
                case 5:
                    activity.failCount = resp.getErrorTimes();
                    activity.captchaEdit.setText("");
                    activity.captchaEdit.requestFocus();
                    com.bellemex.util.ToastUtils.showStringResToast(R.string.bind_pic_captcha_error);
                    break;
                case 6:
                    com.bellemex.util.ToastUtils.showStringResToast(R.string.bind_error_toomuch);
                    // Result 6 closes the dialog and finishes the activity, ending the bind flow
                    // here.
                    activity.dismissNoNetworkDialog();
                    activity.finish();
                    break;
                case 15:
                    com.bellemex.util.ToastUtils.showStringResToast(R.string.login_server_error);
                    break;
            }
            // Runs after every reply, including codes with no case, so the captcha row is
            // re-evaluated each time.
            BindActivity.updateCaptchaVisibility(activity);
        }
    }
}
