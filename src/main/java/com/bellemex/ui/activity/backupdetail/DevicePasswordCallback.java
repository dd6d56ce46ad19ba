package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;

/**
 * Takes the device's answer to a password sent from the set-password screen; nothing follows it.
 */
final class DevicePasswordCallback implements OperationCallback {
    private final LxiSetPasswordActivity activity;

    DevicePasswordCallback(LxiSetPasswordActivity setPasswordActivity) {
        this.activity = setPasswordActivity;
    }

    /**
     * Success and failure are both dropped here; no toast and no state change follow.
     */
    @Override
    public void onResult(Result result) {
    }
}
