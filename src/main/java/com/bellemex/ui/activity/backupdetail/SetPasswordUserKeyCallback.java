/*
 * Handles a user-key reply. On result 0 it stores the key in the activity's pendingValue. It then
 * passes the key to onUserKeyReady when the status is known, not bound and the key is non-null.
 * Errors and every other result code do nothing.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.UserKeyResponse;

final class SetPasswordUserKeyCallback implements ResultCallback {
    private final LxiSetPasswordActivity activity;

    SetPasswordUserKeyCallback(LxiSetPasswordActivity setPasswordActivity) {
        this.activity = setPasswordActivity;
    }

    @Override
    public void onError(Exception ex) {
    }

    @Override
    public void onSuccess(Object obj) {
        UserKeyResponse response = (UserKeyResponse) obj;
        switch (response.getResult()) {
            case 0:
                this.activity.pendingValue = response.getUserKey();
                // A null status or a bound device leaves the key stored in pendingValue without
                // further action.
                if (this.activity.status != null && !this.activity.status.isBINDED() && this.activity.pendingValue != null) {
                    this.activity.onUserKeyReady(this.activity.pendingValue);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
