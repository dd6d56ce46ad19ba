/*
 * Stores the code returned by the server under the "mCode" config key and then repeats the login
 * with the account, password and captcha this callback was built with. A non-zero result shows a
 * wait-and-retry toast, and an error is only logged.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.MyCodeResponse;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.Logger;
import com.bellemex.util.ToastUtils;

final class LoginCodeCallback
    implements ResultCallback
{

    LoginCodeCallback(LoginActivity loginactivity, String s, String s1, String s2)
    {
        activity = loginactivity;
        account = s;
        password = s1;
        code = s2;
    }

    @Override
    public final void onError(Exception exception)
    {
        // Nothing is shown to the user on this path.
        Logger.logInfo("mCode", exception.getMessage());
    }

    @Override
    public final void onSuccess(Object obj)
    {
        MyCodeResponse response = (MyCodeResponse)obj;
        if(response.getResult() == 0)
        {
            // The value is saved before login runs again, so it is already in the store when that
            // call starts.
            ConfigStore.putConfig("mCode", response.getmCode());
            activity.login(account, password, code);
            return;
        } else
        {
            ToastUtils.showStringResToast(R.string.net_error_wait);
            return;
        }
    }

    final LoginActivity activity;
    final String account;
    final String code;
    final String password;
}
