/*
 * Handles a registration reply with the same outcomes as RegisterCallback, but maps the failure
 * codes through a switch. On result 0 the activity's account is saved as the user name. The flow
 * then continues either to savePassword with an empty captcha, for a known status that is not
 * bound, or to the login screen with the activity finished. Result 1 shows a captcha-timeout toast
 * and reopens registration, 2 reports an existing account and 15 a server error. Errors show the
 * network toast, and a null reply or other code does nothing.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.BaseResponse;
import com.bellemex.ui.activity.ActivityLauncher;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.ToastUtils;

final class RegisterRetryCallback implements ResultCallback {
    /**
     * Password kept for the savePassword call made after a successful registration on an unbound
     * device.
     */
    final String password;
    private final LxiSetPasswordActivity activity;

    RegisterRetryCallback(LxiSetPasswordActivity setPasswordActivity, String newPassword) {
        this.activity = setPasswordActivity;
        this.password = newPassword;
    }

    @Override
    public void onError(Exception ex) {
        ToastUtils.showStringResToast(R.string.net_error);
    }

    @Override
    public void onSuccess(Object obj) {
        BaseResponse response = (BaseResponse) obj;
        if (response != null) {
            if (response.getResult() == 0) {
                ConfigStore.putConfig(AppConstants.KEY_USER_NAME(), this.activity.account);
                // As in RegisterCallback, a null status takes the else branch and goes to login
                // with a success toast.
                if (this.activity.status != null && !this.activity.status.isBINDED()) {
                    this.activity.savePassword(this.activity.account, this.password, "");
                    return;
                } else {
                    ActivityLauncher.openLogin();
                    ToastUtils.showStringResToast(R.string.register_success);
                    this.activity.finish();
                    return;
                }
            }
            // Result 0 has already returned above, so this switch sees failure codes alone.
            switch (response.getResult()) {
                case 1:
                    ToastUtils.showStringResToast(R.string.password_captcha_timeout);
                    ActivityLauncher.openRegister();
                    return;
                case 2:
                    ToastUtils.showStringResToast(R.string.register_account_existed);
                    return;
                case 15:
                    ToastUtils.showStringResToast(R.string.login_server_error);
                    return;
                default:
                    // Unlisted codes are ignored without a message.
                    return;
            }
        }
    }
}
