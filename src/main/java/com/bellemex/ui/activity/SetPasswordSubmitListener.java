/*
 * Submits a new password once the network is available and the form passes both updateNextButton
 * and validatePasswords. The confirm field is hashed with hashString and an empty second argument.
 * The hash is then sent either with the account being registered or as a reset by mobile or by
 * email. With no network the no-network dialog is shown instead.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.drive.ServerApi;
import com.bellemex.util.StringUtils;

/**
 * 提交监听
 *
 */
final class SetPasswordSubmitListener implements View.OnClickListener {

    private final SetPasswordActivity host;

    SetPasswordSubmitListener(SetPasswordActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // 检查网络
        if (ServerApi.isNetworkAvailable()) {
            /* 检查输入 */
            if (SetPasswordActivity.updateNextButton(host) && SetPasswordActivity.validatePasswords(host)) {
                // Only the confirm field's text is hashed and sent.
                String password = StringUtils.hashString(host.passConfirmInput.getText()
                        .toString(), "");

                // A non-null sourceActivity selects the account path; otherwise the reset path
                // runs.
                if (host.sourceActivity != null) {
                    // Mobile is preferred over email. If both are empty, account stays null and is
                    // still passed to submitWithAccount whenever a captcha exists.
                    String account = null;
                    if (host.mobile != null && host.mobile.length() > 0) {
                        account = host.mobile;
                    } else if (host.email != null && host.email.length() > 0) {
                        account = host.email;
                    }
                    if (host.captcha != null && host.captcha.length() > 0) {
                        SetPasswordActivity.submitWithAccount(host, account, password);
                    }
                } else {
                    // In the reset path, mobile with a captcha wins and email is used only when
                    // mobile is empty. No call is made when the captcha is empty.
                    if (host.mobile != null && host.mobile.length() > 0 &&
                            host.captcha != null && host.captcha.length() > 0) {
                        SetPasswordActivity.resetByMobile(host, password);
                    } else if (host.email != null && host.email.length() > 0 &&
                            host.captcha != null && host.captcha.length() > 0) {
                        SetPasswordActivity.resetByEmail(host, password);
                    }
                }

            }
        } else {
            SetPasswordActivity.showNoNetworkDialog(host);
        }
    }

}
