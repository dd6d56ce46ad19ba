package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;

// Waits for the device to log in at power-on: retries up to 10 times with 2s sleep.
// Once logged in: finishes if the device is already bound, otherwise sends the bind request.
final class BindStateCallback implements com.bellemex.callback.StateCallback {
    final BindActivity activity;

    BindStateCallback(BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEnable() {
        // The login-wait dialog is shown only on the first attempt, not on each retry.
        if (activity.pollCount == 0) {
            activity.showNoNetworkDialog(R.drawable.power_on_login, R.string.power_on_login);
        }
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // At most 10 retries 2s apart; after that the counter resets to 0 and polling stops.
        if (activity.pollCount < 10) {
            BindActivity.listenDeviceStatus(activity);
            activity.pollCount = activity.pollCount + 1;
        } else {
            activity.pollCount = 0;
        }
    }

    @Override
    public final void onDisable() {
        // isCounting stays true only on the already-bound path.
        activity.isCounting = false;
        // Assumes MyApplication already holds a status; a null here throws on isBINDED.
        activity.status = MyApplication.getStatus();
        if (activity.status.isBINDED()) {
            activity.isCounting = true;
            com.bellemex.util.ToastUtils.showStringResToast(R.string.bind_device_binded);
            activity.finish();
        } else {
            activity.sendBindRequest();
        }
    }
}
