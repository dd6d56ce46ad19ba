/*
 * Handles the reply to a registration request sent from the set-password screen. On result 0 it
 * saves the activity's account as the user name. It then either calls savePassword with an empty
 * captcha when the device status reports not bound, or opens login, shows a success toast and
 * closes the screen. Results 15, 1 and 2 each show a toast, and result 1 also reopens
 * registration; other codes and a null reply do nothing.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.BaseResponse;
import com.bellemex.ui.activity.ActivityLauncher;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.ToastUtils;

final class RegisterCallback implements ResultCallback {
    /**
     * Password passed on to savePassword when registration succeeds for a device that is not
     * bound.
     */
    final String password;
    private final LxiSetPasswordActivity activity;

    RegisterCallback(LxiSetPasswordActivity setPasswordActivity, String newPassword) {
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
        if (response == null) {
            return;
        }
        if (response.getResult() == 0) {
            ConfigStore.putConfig(AppConstants.KEY_USER_NAME(), this.activity.account);
            // A null status falls to the else branch, so a missing status is handled like a bound
            // device and leads to login.
            if (this.activity.status != null && !this.activity.status.isBINDED()) {
                this.activity.savePassword(this.activity.account, this.password, "");
                // Returning without finish keeps the activity open while savePassword carries the
                // flow on.
                return;
            } else {
                ActivityLauncher.openLogin();
                ToastUtils.showStringResToast(R.string.register_success);
                this.activity.finish();
                return;
            }
        }
        // Codes other than 0, 1, 2 and 15 show nothing.
        if (response.getResult() == 15) {
            ToastUtils.showStringResToast(R.string.login_server_error);
        } else if (response.getResult() == 1) {
            ToastUtils.showStringResToast(R.string.password_captcha_timeout);
            ActivityLauncher.openRegister();
        } else if (response.getResult() == 2) {
            ToastUtils.showStringResToast(R.string.register_account_existed);
        }
    }
}
