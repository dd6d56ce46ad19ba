/*
 * Ignores a successful connection. On failure it shows the ble_disconnected string as a toast and,
 * unlike NewBookConnectionCallback, leaves the activity open.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.ConnectionCallback;
import com.bellemex.util.ToastUtils;

final class NextConnectionCallback implements ConnectionCallback {
    final LxiSecurityBookNewNextActivity activity;

    NextConnectionCallback(LxiSecurityBookNewNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed() {

    }

    @Override
    public void onFail() {
        ToastUtils.showStringResToast(R.string.ble_disconnected);
    }
}
