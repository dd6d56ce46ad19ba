/*
 * Passes the data of a successful operation (result code 0) to handleUserData on the set-password
 * activity; any other code is dropped without a message.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;

final class SetPasswordResultCallback implements OperationCallback {
    private final LxiSetPasswordActivity activity;

    SetPasswordResultCallback(LxiSetPasswordActivity setPasswordActivity) {
        this.activity = setPasswordActivity;
    }

    @Override
    public void onResult(Result result) {
        if (result.getResultCode() == 0) {
            LxiSetPasswordActivity.handleUserData(this.activity, result.getData());
        }
    }
}
