/*
 * Handles the send-code reply: a network error shows net_error, and result 0 logs that the code
 * was sent. Every other code, and a null reply, is ignored with no feedback to the user.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.constants.BaseResponse;

final class SendCodeCallback implements com.bellemex.callback.ResultCallback {
    final BindActivity activity;

    SendCodeCallback(BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Exception e) {
        com.bellemex.util.ToastUtils.showStringResToast(R.string.net_error);
    }

    @Override
    public final void onSuccess(Object data) {
        BaseResponse resp = (BaseResponse) data;
        if (resp != null) {
            int code = resp.getResult();
            switch (code) {
                case 0:
                    com.bellemex.util.Logger.logInfo(BindActivity.class.getSimpleName(), "*****验证码已发送****");
                    break;
            }
        }
    }
}
