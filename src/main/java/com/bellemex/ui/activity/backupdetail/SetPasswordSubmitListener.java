/*
 * Handles the next button. Without network it shows the no-network dialog; otherwise it validates
 * the fields, disables the button and hashes the password into the activity's key. It then sends
 * the key by one of three paths. With a source activity, the mobile number or e-mail becomes the
 * account and setPassword is used. Without one, the mobile path is tried before the e-mail path,
 * and every path needs a non-empty captcha.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.StringUtils;

final class SetPasswordSubmitListener implements View.OnClickListener {
    private final LxiSetPasswordActivity activity;

    SetPasswordSubmitListener(LxiSetPasswordActivity setPasswordActivity) {
        this.activity = setPasswordActivity;
    }

    @Override
    public void onClick(View view) {
        if (!ServerApi.isNetworkAvailable()) {
            LxiSetPasswordActivity.showNoNetworkDialog(this.activity);
        } else if (LxiSetPasswordActivity.updateNextButton(this.activity) && LxiSetPasswordActivity.checkPassword(this.activity)) {
            // The button is disabled before any request so further taps do nothing; nothing in
            // this listener enables it again.
            this.activity.nextButton.setEnabled(false);
            this.activity.nextButton.setBackgroundResource(R.drawable.login_long_blue_disable);
            // The repeat field is used; checkPassword has already confirmed that both fields
            // hold the same value.
            String password = this.activity.passSecondEdit.getText().toString();
            // The hash of the password, with an empty second argument, becomes the key that every
            // path sends.
            this.activity.key = StringUtils.hashString(password, "");
            if (this.activity.sourceActivity != null) {
                // Prefer the mobile number as account, fall back to the e-mail
                if (this.activity.mobile != null && this.activity.mobile.length() > 0) {
                    // Example: mobile "" and email set makes the e-mail the account; if both are
                    // empty, account keeps its earlier value.
                    this.activity.account = this.activity.mobile;
                } else if (this.activity.email != null && this.activity.email.length() > 0) {
                    this.activity.account = this.activity.email;
                }
                if (this.activity.captcha != null && this.activity.captcha.length() > 0) {
                    LxiSetPasswordActivity.setPassword(this.activity, this.activity.account, this.activity.key);
                    return;
                }
                // Without a captcha the click ends here with the button already disabled and no
                // request sent.
                return;
            }
            // Example: mobile empty, email set and captcha set leads to the e-mail path; with no
            // captcha neither path runs.
            if (this.activity.mobile != null && this.activity.mobile.length() > 0 && this.activity.captcha != null && this.activity.captcha.length() > 0) {
                LxiSetPasswordActivity.setPasswordByMobile(this.activity, this.activity.key);
            } else if (this.activity.email != null && this.activity.email.length() > 0 && this.activity.captcha != null && this.activity.captcha.length() > 0) {
                LxiSetPasswordActivity.setPasswordByEmail(this.activity, this.activity.key);
            }
        }
    }
}
