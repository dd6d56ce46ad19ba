/*
 * Handles the server reply to a login started from the set-password screen. Result 0 stores the
 * user name in ConfigStore. When MyApplication.account is set, it also stores the value of
 * getUserIdSHA, and it then calls LxiSetPasswordActivity.submit to move the flow on. Results 1, 2,
 * 3 and 15 each show a toast; under result 1 the message is chosen from the reply's fail code. A
 * transport error shows the network-error toast, while a null reply or any other result code
 * changes nothing.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.LoginResponse;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.Logger;
import com.bellemex.util.ToastUtils;

final class LoginCallback implements ResultCallback {
    private final LxiSetPasswordActivity activity;
    /**
     * Name entered for this login; it is written under KEY_USER_NAME only after a result of 0.
     */
    private final String userName;

    LoginCallback(LxiSetPasswordActivity setPasswordActivity, String uname) {
        this.activity = setPasswordActivity;
        this.userName = uname;
    }

    @Override
    public void onError(Exception ex) {
        ToastUtils.showStringResToast(R.string.net_error);
    }

    @Override
    public void onSuccess(Object obj) {
        // The payload must be a LoginResponse or null, since any other type fails this cast; null
        // is allowed for by the check below.
        LoginResponse response = (LoginResponse) obj;
        if (response != null) {
            switch (response.getResult()) {
                case 0:
                    // The name is stored before submit is called, so it is already in ConfigStore
                    // when the next step runs.
                    ConfigStore.putConfig(AppConstants.KEY_USER_NAME(), this.userName);
                    // Without an account object on the application, only the name is kept and no
                    // user id is written.
                    if (MyApplication.account != null) {
                        ConfigStore.putConfig(AppConstants.KEY_USER_ID(), response.getUserIdSHA());
                    }
                    LxiSetPasswordActivity.submit(this.activity);
                    return;
                case 1:
                    String sLoginMsg = response.getMessage();
                    // The server's own message is logged, but the toast shown below comes from
                    // local string resources picked by fail code, not from that message.
                    Logger.logInfo(LxiLoginActivity.class.getSimpleName(), "**LOGIN_ERROR* " + sLoginMsg + "***");
                    // Each comparison calls equals on the constant, so a null fail code matches
                    // none of them and ends in the login_username_not_exist toast.
                    if ("DEVICEINFO".equals(response.getFailCode())) {
                        ToastUtils.showStringResToast(R.string.login_device_info);
                        return;
                    } else if ("NEWDEVICE".equals(response.getFailCode())) {
                        ToastUtils.showStringResToast(R.string.login_new_device);
                        return;
                    } else if ("DEVICELOSS".equals(response.getFailCode())) {
                        ToastUtils.showStringResToast(R.string.login_device_loss);
                        return;
                    } else if ("DEVICEWASTE".equals(response.getFailCode())) {
                        ToastUtils.showStringResToast(R.string.login_device_waste);
                        return;
                    } else if ("USERINFO".equals(response.getFailCode())) {
                        ToastUtils.showStringResToast(R.string.login_user_info);
                        return;
                    } else if ("UNNORMALUSER".equals(response.getFailCode())) {
                        ToastUtils.showStringResToast(R.string.login_unnomal_user);
                        return;
                    } else if ("ACCOUNTPOWER".equals(response.getFailCode())) {
                        ToastUtils.showStringResToast(R.string.login_account_power);
                        return;
                    } else if ("ACCOUNTFORBID".equals(response.getFailCode())) {
                        ToastUtils.showStringResToast(R.string.login_account_forbid);
                        return;
                    } else if ("USERLOCKED".equals(response.getFailCode())) {
                        ToastUtils.showStringResToast(R.string.login_user_locked);
                        return;
                    } else if ("USERSTOP".equals(response.getFailCode())) {
                        ToastUtils.showStringResToast(R.string.login_user_stop);
                        return;
                    } else if ("USERSETNONE".equals(response.getFailCode())) {
                        ToastUtils.showStringResToast(R.string.login_user_set_none);
                        return;
                    } else {
                        ToastUtils.showStringResToast(R.string.login_username_not_exist);
                        return;
                    }
                case 2:
                    // Result 2 uses login_username_no_exist, which is a different resource from
                    // the login_username_not_exist fallback under result 1.
                    ToastUtils.showStringResToast(R.string.login_username_no_exist);
                    return;
                case 3:
                    ToastUtils.showStringResToast(R.string.login_code_error);
                    return;
                case 15:
                    ToastUtils.showStringResToast(R.string.login_server_error);
                    return;
                // Unlisted result codes return silently and leave the screen unchanged.
                default:
                    return;
            }
        }
    }
}
