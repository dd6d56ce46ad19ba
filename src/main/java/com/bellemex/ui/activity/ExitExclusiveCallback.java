package com.bellemex.ui.activity;

import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.ResultParser;

// Exit exclusive mode result callback.
// Notifies the listener when the exit succeeded and a notification is pending.
final class ExitExclusiveCallback implements com.bellemex.callback.OperationCallback {
    final BaseActivity activity;

    ExitExclusiveCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result result) {
        // A failed exit is neither logged nor reported.
        if (ResultParser.isResultSuccess(BTComm.BTComm_exitExclusiveMode_3040R(result.getData()))) {
            com.bellemex.util.Logger.logInfo("-------->", "退出独占");
            // The listener is called only while isStatusPending is set, so a result with no
            // pending request is dropped.
            if (activity.isStatusPending && activity.statusListener != null) {
                activity.statusListener.onTimeout();
            }
        }
    }
}
