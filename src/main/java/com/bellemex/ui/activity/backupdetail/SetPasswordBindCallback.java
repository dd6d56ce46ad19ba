/*
 * Handles the reply to a device bind request. Result 0 stores the returned user key in the
 * activity's pendingValue. It then passes the key to onUserKeyReady when the status is known, not
 * bound and the key is non-null. Result 4 queries the status again under the same status test, but
 * only while no key is pending. Results 1, 3, 5, 6 and 15 show toasts, with 1 also opening login
 * and 6 closing the screen; errors, null replies and other codes do nothing.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.BindResponse;
import com.bellemex.ui.activity.ActivityLauncher;
import com.bellemex.util.ToastUtils;

final class SetPasswordBindCallback implements ResultCallback {
    private final LxiSetPasswordActivity activity;

    SetPasswordBindCallback(LxiSetPasswordActivity setPasswordActivity) {
        this.activity = setPasswordActivity;
    }

    @Override
    public void onError(Exception ex) {
    }

    @Override
    public void onSuccess(Object obj) {
        BindResponse response = (BindResponse) obj;
        if (response != null) {
            switch (response.getResult()) {
                case 0:
                    // pendingValue is overwritten even when the reply carries no key, which later
                    // lets a result 4 trigger a status query.
                    this.activity.pendingValue = response.getUserKey();
                    // With a null status or an already bound device, the key is stored and nothing
                    // more happens.
                    if (this.activity.status != null && !this.activity.status.isBINDED() && this.activity.pendingValue != null) {
                        this.activity.onUserKeyReady(this.activity.pendingValue);
                        return;
                    }
                    return;
                case 1:
                    ToastUtils.showStringResToast(R.string.bind_fial);
                    ActivityLauncher.openLogin();
                    return;
                case 3:
                    ToastUtils.showStringResToast(R.string.bind_captcha_error);
                    return;
                case 4:
                    // The status query is skipped once a key is pending, so a result 4 arriving
                    // after a successful result 0 does not restart the flow.
                    if (this.activity.status != null && !this.activity.status.isBINDED() && this.activity.pendingValue == null) {
                        this.activity.queryStatus();
                        return;
                    }
                    return;
                case 5:
                    ToastUtils.showStringResToast(R.string.bind_pic_captcha_error);
                    return;
                case 6:
                    ToastUtils.showStringResToast(R.string.bind_error_toomuch);
                    this.activity.finish();
                    return;
                case 15:
                    ToastUtils.showStringResToast(R.string.login_server_error);
                    return;
                default:
                    return;
            }
        }
    }
}
