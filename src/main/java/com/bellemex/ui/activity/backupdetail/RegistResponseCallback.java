/*
 * Handles the server reply to a verification-code send on the register screen. An error shows
 * R.string.net_error. A result of 0 is only logged at info level, and any other result or a null
 * response is ignored without a toast.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.constants.BaseResponse;
import com.bellemex.callback.ResultCallback;
import com.bellemex.util.Logger;
import com.bellemex.util.ToastUtils;

final class RegistResponseCallback implements ResultCallback {
    final LxiRegistActivity activity;

    RegistResponseCallback(LxiRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Exception e) {
        ToastUtils.showStringResToast(R.string.net_error);
    }

    public final void onSuccess(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        if (baseResponse != null) {
            if (baseResponse.getResult() == 0) {
                Logger.logInfo(LxiRegistActivity.class.getSimpleName(), "*****\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001****");
            }
        }
    }
}
