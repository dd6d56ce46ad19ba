/*
 * Receives the mCode reply that comes before a password is saved. On result 0 it stores the
 * returned mCode in ConfigStore under the literal key "mCode". It then calls savePassword with the
 * user name, password and captcha captured when this callback was built. Any other result shows a
 * wait-and-retry network toast, and a transport error is just logged.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.MyCodeResponse;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.Logger;
import com.bellemex.util.ToastUtils;

final class MyCodeCallback implements ResultCallback {
    private final LxiSetPasswordActivity activity;
    private final String userName;
    private final String password;
    private final String captcha;

    MyCodeCallback(LxiSetPasswordActivity setPasswordActivity, String uname, String pwd, String captchaCode) {
        this.activity = setPasswordActivity;
        this.userName = uname;
        this.password = pwd;
        this.captcha = captchaCode;
    }

    @Override
    public void onError(Exception e) {
        Logger.logInfo("mCode", e.getMessage());
    }

    @Override
    public void onSuccess(Object obj) {
        MyCodeResponse myCodeResponse = (MyCodeResponse) obj;
        if (myCodeResponse.getResult() == 0) {
            // The mCode is written before savePassword is called, so it is already stored when
            // that step starts.
            ConfigStore.putConfig("mCode", myCodeResponse.getmCode());
            this.activity.savePassword(this.userName, this.password, this.captcha);
            return;
        }
        ToastUtils.showStringResToast(R.string.net_error_wait);
    }
}
