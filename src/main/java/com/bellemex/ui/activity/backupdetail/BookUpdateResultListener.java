/*
 * Passes an operation result to the new-book activity's handleSaveResult only when the result code
 * is 0; any other code is dropped here with no message or retry.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;

final class BookUpdateResultListener implements OperationCallback {
    final LxiSecurityBookNewActivity activity;

    BookUpdateResultListener(LxiSecurityBookNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result result) {
        if (result.getResultCode() == 0) {
            LxiSecurityBookNewActivity.handleSaveResult(activity, result);
        }
    }
}
