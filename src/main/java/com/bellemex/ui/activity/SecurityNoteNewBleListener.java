/*
 * Watches the Bluetooth connection for the new-note screen. A failed connection shows a
 * disconnected toast and calls the host's closeAndFinish; a successful one needs no action here.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.ConnectionCallback;
import com.bellemex.util.ToastUtils;

/**
 * 蓝牙连接监听
 *
 */
final class SecurityNoteNewBleListener implements ConnectionCallback {

    private final SecurityNoteNewActivity host;

    SecurityNoteNewBleListener(SecurityNoteNewActivity host) {
        this.host = host;
    }

    @Override
    public final void onSucceed() {

    }

    @Override
    public final void onFail() {
        ToastUtils.showStringResToast(R.string.ble_disconnected);
        SecurityNoteNewActivity.closeAndFinish(host);
    }

}
