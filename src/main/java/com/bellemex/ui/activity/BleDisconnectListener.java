package com.bellemex.ui.activity;

import com.bellemex.R;

// BLE disconnect listener in BindActivity.
// onFail: dismiss dialog, show ble_disconnected toast, finish.
final class BleDisconnectListener implements com.bellemex.callback.ConnectionCallback {
    final BindActivity activity;

    BleDisconnectListener(BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSucceed() {
    }

    @Override
    public final void onFail() {
        // Any failure closes the screen; no retry is made here.
        activity.dismissNoNetworkDialog();
        com.bellemex.util.ToastUtils.showStringResToast(R.string.ble_disconnected);
        activity.finish();
    }
}
