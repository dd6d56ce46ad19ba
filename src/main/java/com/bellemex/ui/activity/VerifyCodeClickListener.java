/*
 * Submits the account and captcha for verification on the forgot-password screen. The checks run
 * in order: network, account validity, then a non-empty captcha. Only when all pass is
 * checkCaptcha sent with the "reset" type, and VerifyCaptchaCallback handles the reply.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.ToastUtils;

final class VerifyCodeClickListener implements android.view.View.OnClickListener {
    final ForgetPasswordActivity activity;

    public final void onClick(View view) {
        if (ServerApi.isNetworkAvailable()) {
            String account = activity.phoneInput
                    .getText().toString().trim();
            if (!ForgetPasswordActivity.isValidAccount(account)) {
                activity.phoneInput.requestFocus();
                ToastUtils.showStringResToast(R.string.forget_pass_hint_user);
            } else {
                String captcha = activity.codeInput.getText().toString().trim();
                // Emptiness is tested after trimming, so a captcha made only of spaces is rejected
                // here.
                if (captcha.length() == 0) {
                    activity.codeInput.requestFocus();
                    ToastUtils.showStringResToast(R.string.register_input_code);
                } else {
                    ForgetPasswordActivity activity = this.activity;
                    ServerApi.checkCaptcha(account, captcha, "reset", new VerifyCaptchaCallback(activity, account, captcha));
                    // The next button is disabled at once to block repeat submits, and
                    // enableViewLater is asked to turn it back on. It then shows the checking
                    // label and the disabled background.
                    ForgetPasswordActivity.disableView(this.activity.nextButton);
                    ForgetPasswordActivity.enableViewLater(this.activity, this.activity.nextButton);
                    activity.nextButton.setText(R.string.btn_checking);
                    activity.nextButton.setBackgroundResource(R.drawable.login_long_blue_disable);
                }
            }
        } else {
            ForgetPasswordActivity.showNoNetworkDialog(activity);
        }
    }

    VerifyCodeClickListener(ForgetPasswordActivity forgetpasswordactivity) {
        this.activity = forgetpasswordactivity;
    }
}
