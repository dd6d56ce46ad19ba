/*
 * Starts the send-code step on the forgot-password screen. With a network and a valid account, it
 * asks the server whether the account exists, and CaptchaRequestCallback goes on to send the
 * captcha. Meanwhile the send-code view is disabled and shows its checking state until that
 * callback resets it or starts the countdown.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.ToastUtils;

final class SendCodeClickListener implements android.view.View.OnClickListener {
    final ForgetPasswordActivity activity;

    public final void onClick(View view) {
        if (ServerApi.isNetworkAvailable()) {
            String account = activity.phoneInput.getText().toString()
                    .trim();
            // An invalid account moves focus to the input and shows a hint toast; no request is
            // sent.
            if (!ForgetPasswordActivity.isValidAccount(account)) {
                activity.phoneInput.requestFocus();
                ToastUtils.showStringResToast(R.string.forget_pass_hint_user);
            } else {
                ForgetPasswordActivity activity = this.activity;
                ServerApi.checkAccountExist(account, new CaptchaRequestCallback(activity, account));
                ForgetPasswordActivity.disableView(this.activity.sendCodeView);
                activity.sendCodeView.setText(R.string.btn_checking);
                activity.sendCodeView.setBackgroundResource(R.drawable.register_code_bg_no_click);
            }
        } else {
            ForgetPasswordActivity.showNoNetworkDialog(activity);
        }
    }

    SendCodeClickListener(ForgetPasswordActivity forgetpasswordactivity) {
        this.activity = forgetpasswordactivity;
    }
}
