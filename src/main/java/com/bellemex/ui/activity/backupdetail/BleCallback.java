package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.TransferCallback;

/**
 * Secure-channel connection opened by the reset screen when it comes from the equipment screen;
 * the reset itself starts from the form, so no stage leads anywhere.
 */
final class BleCallback implements TransferCallback {
    final LxiResetDeviceActivity activity;

    BleCallback(LxiResetDeviceActivity activity) {
        this.activity = activity;
    }

    /**
     * All three stages are empty, so opening the connection leads to no further step here.
     */
    @Override
    public void onPrepare() {
    }

    @Override
    public void onRun() {
    }

    @Override
    public void onFinish() {
    }
}
