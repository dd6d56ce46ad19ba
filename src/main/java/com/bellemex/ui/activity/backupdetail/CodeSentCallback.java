/*
 * Handles the reply to a send-code request. Only result 0 has an effect, and that effect is just a
 * log line. Errors, null replies and other codes give the user no feedback, and the screen's
 * countdown continues either way.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.BaseResponse;
import com.bellemex.util.Logger;

final class CodeSentCallback implements ResultCallback {
    CodeSentCallback(LxiBindActivity activity) {
        this.activity = activity;
    }

    final LxiBindActivity activity;

    @Override
    public final void onError(Exception ex) {
    }

    @Override
    public final void onSuccess(Object obj) {
        BaseResponse response = (BaseResponse) obj;
        if (response != null) {
            switch (response.getResult()) {

                case 0:
                    Logger.logInfo(LxiBindActivity.class.getSimpleName(), "*****验证码已发送****");
                    break;
            }
        }
    }
}
