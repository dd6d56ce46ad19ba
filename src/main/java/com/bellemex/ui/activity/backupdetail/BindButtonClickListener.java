/*
 * Click handler that asks for a new code. With a network and an enabled send-code text, it starts
 * the countdown, updates captcha visibility and sends the code, the same sequence
 * AccountInfoCallback runs. Without a network it shows the no-network dialog.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.drive.ServerApi;

final class BindButtonClickListener implements View.OnClickListener {
    BindButtonClickListener(LxiBindActivity activity) {
        this.activity = activity;
    }

    final LxiBindActivity activity;

    @Override
    public final void onClick(View view) {
        if (ServerApi.isNetworkAvailable()) {
            // While the send-code text is disabled, the click is ignored and nothing is sent
            // again.
            if (activity.sendCodeText.isEnabled()) {
                activity.startCountdown();
                activity.updateCaptchaVisibility();
                activity.sendCaptcha();
            }
        } else {
            activity.showNoNetworkDialog();
        }
    }
}
