/*
 * Transfer callback that routes the user by the device status. While running it opens PIN input if
 * the PIN was changed. On finish it binds an unbound device, opens PIN setup for a bound device
 * whose PIN is unchanged, or opens the main screen otherwise.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.TransferCallback;
import com.bellemex.ui.activity.ActivityLauncher;

/**
 * 绑定导航回调
 */
final class BindNavigationCallback implements TransferCallback {
    BindNavigationCallback(LxiBindActivity activity) {
        this.activity = activity;
    }

    final LxiBindActivity activity;

    @Override
    public final void onPrepare() {
    }

    @Override
    public final void onRun() {
        // deviceStatus is read without a null check in both callbacks, so it must be set before
        // the transfer starts.
        if (activity.deviceStatus.isPSW_CHANGED())
            ActivityLauncher.openInputPin();
    }

    @Override
    public final void onFinish() {
        if (!activity.deviceStatus.isBINDED()) {
            activity.bindDevice();
        } else if (!activity.deviceStatus.isPSW_CHANGED()) {
            ActivityLauncher.openSetPin();
            activity.finish();
        } else {
            ActivityLauncher.openMain();
            activity.finish();
        }
    }
}
