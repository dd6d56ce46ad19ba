package com.bellemex.ui.activity;

import com.bellemex.constants.Result;

// Passes the device's reply data on to BindActivity when the command succeeded.
final class BindResultCallback implements com.bellemex.callback.OperationCallback {
    final BindActivity activity;

    BindResultCallback(BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result result) {
        // Any nonzero result code is dropped without notice.
        if (result.getResultCode() == 0) {
            BindActivity.handleUserDataResult(activity, result.getData());
        }
    }
}
