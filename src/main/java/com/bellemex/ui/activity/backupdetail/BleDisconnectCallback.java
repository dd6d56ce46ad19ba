/*
 * Connection callback for the security book screen. It does nothing when the connection succeeds
 * and shows a Bluetooth-disconnected toast when it fails.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.ConnectionCallback;
import com.bellemex.util.ToastUtils;

final class BleDisconnectCallback implements ConnectionCallback {
    final ModifySecurityBookActivity activity;

    BleDisconnectCallback(ModifySecurityBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSucceed() {
    }

    @Override
    public final void onFail() {
        ToastUtils.showStringResToast(R.string.ble_disconnected);
    }
}
