/*
 * Passes the payload of a device operation to the activity's handleUserDataResponse only when the
 * result code is 0. Any other code is dropped with no feedback.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;

final class BindResultListener implements OperationCallback {
    BindResultListener(LxiBindActivity activity) {
        this.activity = activity;
    }

    final LxiBindActivity activity;

    @Override
    public void onResult(Result result) {
        if (result.getResultCode() == 0)
            activity.handleUserDataResponse(result.getData());
    }
}
