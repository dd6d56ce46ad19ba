/*
 * Turns the result code of an account check into a user message. Success and a null reply stay
 * silent; each known failure code gets its own string; and both errors and unknown codes share the
 * connection-failure text.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.LoginResponse;
import com.bellemex.util.ToastUtils;

/**
 * 帐号校验回调: only a failed check is reported to the user.
 */
final class AuthorVerifyCallback implements ResultCallback {
    final AuthorActivity activity;

    AuthorVerifyCallback(AuthorActivity activityVar) {
        activity = activityVar;
    }

    @Override
    public final void onError(Exception e) {
        // Transport errors show the same text as unknown result codes.
        ToastUtils.showStringResToast(R.string.author_conn_fail);
    }

    @Override
    public final void onSuccess(Object object) {
        // A reply of another type throws ClassCastException here.
        LoginResponse loginResponse = (LoginResponse) object;
        if (loginResponse == null) {
            return;
        }
        switch (loginResponse.getResult()) {
            // Success needs no message.
            case 0:
                return;
            case 1:
                ToastUtils.showStringResToast(R.string.author_account_error);
                return;
            case 2:
                ToastUtils.showStringResToast(R.string.author_account_not_exist);
                return;
            case 3:
                ToastUtils.showStringResToast(R.string.author_captcha_error);
                return;
            // Any code other than 0 to 3 counts as a connection failure.
            default:
                ToastUtils.showStringResToast(R.string.author_conn_fail);
        }
    }
}
