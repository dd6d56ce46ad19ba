package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.BaseResponse;

/**
 * Result 0 leads to a status query and result 1 to a bind request; an error or a null reply does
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
                    this.activity.sendBindRequest();
                    return;
                default:
                    return;
            }
        }
    }
}
