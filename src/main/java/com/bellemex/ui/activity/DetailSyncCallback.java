/*
 * Closes the detail screen when the connection fails. It cancels countdownTimer, dismisses a
 * showing delete dialog and shows the disconnect toast. onSucceed does nothing.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.ConnectionCallback;
import com.bellemex.util.ToastUtils;

/**
 * 连接断开时关闭界面
 */
final class DetailSyncCallback implements ConnectionCallback {
    final SecurityBookDetailActivity activity;

    DetailSyncCallback(SecurityBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSucceed() {
    }

    @Override
    public final void onFail() {
        // The timer is cancelled before finish so it stops firing once the screen has closed.
        if (activity.countdownTimer != null) {
            activity.countdownTimer.cancel();
        }
        if (activity.deleteDialog != null && activity.deleteDialog.isShowing()) {
            activity.deleteDialog.dismiss();
        }
        ToastUtils.showStringResToast(R.string.ble_disconnected);
        activity.finish();
    }
}
