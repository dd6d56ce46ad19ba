/*
 * Handles the reply to an account login. On result 0 it stores the returned token as
 * BackupManager's current user and then calls AuthorActivity.requestSToken. Every other result
 * code maps to a toast.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.CTokenResponse;
import com.bellemex.drive.BackupManager;
import com.bellemex.util.ToastUtils;

/**
 * 帐号登录回调
 */
final class AuthorCallback implements ResultCallback {
    final AuthorActivity activity;

    AuthorCallback(AuthorActivity activityVar) {
        activity = activityVar;
    }

    @Override
    public final void onError(Exception e) {
        ToastUtils.showStringResToast(R.string.author_conn_fail);
    }

    @Override
    public final void onSuccess(Object object) {
        // The cast assumes every success value is a CTokenResponse; any other type throws
        // ClassCastException.
        CTokenResponse cTokenResponse = (CTokenResponse) object;
        switch (cTokenResponse.getResult()) {
            case 0:
                // The token is stored first, and only then does requestSToken run.
                BackupManager.getInstance().currentUser = cTokenResponse.getcToken();
                AuthorActivity.requestSToken(activity);
                return;
            case 1:
                ToastUtils.showStringResToast(R.string.author_account_error);
                return;
            case 3:
                ToastUtils.showStringResToast(R.string.author_captcha_error);
                return;
            case 4:
                // Code 4 shows the failure text carried in the response instead of a fixed string.
                ToastUtils.showToastOnUiThread(cTokenResponse.getFailInfo());
                return;
            case 6:
                ToastUtils.showStringResToast(R.string.author_lock);
                return;
            // Codes 2, 5 and any unlisted value get the same connection-failure toast as onError.
            default:
                ToastUtils.showStringResToast(R.string.author_conn_fail);
        }
    }
}
