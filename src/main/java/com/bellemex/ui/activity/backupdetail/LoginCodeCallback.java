/*
 * Handles the reply that must arrive before a login is sent. On result 0 it stores the returned
 * mCode under the "mCode" config key, then calls doLogin with the account, password and code
 * captured at construction.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.MyCodeResponse;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.Logger;
import com.bellemex.util.ToastUtils;

final class LoginCodeCallback implements ResultCallback { final LxiLoginActivity activity; final String account,password,code;
    LoginCodeCallback(LxiLoginActivity a,String u,String p,String c){activity=a;account=u;password=p;code=c;}
    @Override
    public final void onError(Exception e) { Logger.logInfo("mCode", e.getMessage()); }
@Override
public final void onSuccess(Object response) {
        MyCodeResponse myCodeResponse = (MyCodeResponse) response;
        // Any nonzero result shows a retry-later toast and sends no login. Errors are only logged
        // under the "mCode" tag, with no toast.
        if(myCodeResponse.getResult() == 0) {
            ConfigStore.putConfig("mCode", myCodeResponse.getmCode());
            activity.doLogin(account, password,code);
        } else ToastUtils.showStringResToast(R.string.net_error_wait);
    }
}
