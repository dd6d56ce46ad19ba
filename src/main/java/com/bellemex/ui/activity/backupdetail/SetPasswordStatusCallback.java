/*
 * Acts on the device status already held by the set-password activity as a transfer's steps run.
 * onRun opens PIN entry when the password-changed flag is set. onFinish binds the device if it is
 * not bound, and otherwise opens PIN setup or the main screen and closes the activity.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.TransferCallback;
import com.bellemex.ui.activity.ActivityLauncher;

final class SetPasswordStatusCallback implements TransferCallback {
    private final LxiSetPasswordActivity activity;

    SetPasswordStatusCallback(LxiSetPasswordActivity setPasswordActivity) {
        this.activity = setPasswordActivity;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onRun() {
        // status is read with no null check here, so the activity must have it set before the
        // transfer runs.
        if (this.activity.status.isPSW_CHANGED()) {
            ActivityLauncher.openInputPin();
        }
    }

    @Override
    public void onFinish() {
        // Binding comes first: an unbound device goes to bindDevice and the screen stays open,
        // whatever the password flag says.
        if (!this.activity.status.isBINDED()) {
            this.activity.bindDevice();
        } else if (!this.activity.status.isPSW_CHANGED()) {
            ActivityLauncher.openSetPin();
            this.activity.finish();
        } else {
            ActivityLauncher.openMain();
            this.activity.finish();
        }
    }
}
