package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.BaseResponse;

/**
 * Result 0 leads to a status query and result 1 to a device sync; an error or a null reply does
 * nothing.
 */
final class SetPasswordBaseCallback implements ResultCallback {
    private final LxiSetPasswordActivity activity;

    SetPasswordBaseCallback(LxiSetPasswordActivity setPasswordActivity) {
        this.activity = setPasswordActivity;
    }

    @Override
    public void onError(Exception ex) {
    }

    @Override
    public void onSuccess(Object obj) {
        BaseResponse response = (BaseResponse) obj;
        if (response != null) {
            switch (response.getResult()) {
                case 0:
                    this.activity.queryStatus();
                    return;
                case 1:
                    // The category count that syncDevice returns is ignored here.
                    this.activity.syncDevice();
                    return;
                default:
                    return;
            }
        }
    }
}
