package com.bellemex.ui.activity;

import com.bellemex.constants.BaseResponse;

// Verify code callback in AuthorActivity.
// On success (result=0), logs that code has been sent.
final class AuthorCodeCallback implements com.bellemex.callback.ResultCallback {
    final AuthorActivity activity;

    AuthorCodeCallback(AuthorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Exception e) {
    }

    @Override
    public final void onSuccess(Object data) {
        BaseResponse resp = (BaseResponse) data;
        // Assumes a non-null response; other result codes are not reported.
        if (resp.getResult() == 0) {
            com.bellemex.util.Logger.logInfo(AuthorActivity.class.getSimpleName(), "*****验证码已发送****");
        }
    }
}
