/*
 * Send-code click: when online and the button is enabled, it requests a bind code and starts the
 * countdown; offline, it shows the no-network dialog.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.drive.ServerApi;

// Send-code button listener in BindActivity.
final class ConnectClickListener implements View.OnClickListener {
    final BindActivity activity;

    ConnectClickListener(BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (ServerApi.isNetworkAvailable()) {
            // A disabled send-code button ignores the click, so no request and no second countdown
            // start.
            if (activity.sendCodeButton.isEnabled()) {
                activity.requestBindCode();
                BindActivity.showCountdown(activity);
                BindActivity.startCountdown(activity);
            }
        } else {
            activity.showNoNetworkDialog(0, 0);
        }
    }
}
