/*
 * Checks the bind form on submit and, if it passes, starts the device status check and puts the
 * bind button into a disabled checking state. Without a network it only shows the no-network
 * dialog, and with no code it shows a toast. The picture captcha is checked only while its row is
 * visible.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.ServerApi;

final class BindSubmitClickListener implements View.OnClickListener {
    final BindActivity activity;

    BindSubmitClickListener(BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (ServerApi.isNetworkAvailable()) {
            // isCodeValid returning false leads to the empty-code toast, so true here means a code
            // was entered.
            if (!BindActivity.isCodeValid(activity)) {
                com.bellemex.util.ToastUtils.showStringResToast(R.string.bind_code_empty);
            } else if (activity.captchaLayout.getVisibility() == View.VISIBLE) {
                // A visible but invalid captcha stops the submit with the hint_pic_code toast and
                // starts no status check.
                if (!BindActivity.isCaptchaValid(activity)) {
                    com.bellemex.util.ToastUtils.showStringResToast(R.string.hint_pic_code);
                } else {
                    BindActivity.listenDeviceStatus(activity);
                    // The button stays disabled until enableViewLater restores it, blocking
                    // repeat submits.
                    BindActivity.disableView(activity.bindButton);
                    BindActivity.enableViewLater(activity, activity.bindButton);
                    activity.bindButton.setText(R.string.btn_checking);
                    activity.bindButton.setBackgroundResource(R.drawable.login_long_blue_disable);
                }
            } else {
                // Captcha row hidden: the same steps as the valid-captcha branch, skipping the
                // captcha check.
                BindActivity.listenDeviceStatus(activity);
                BindActivity.disableView(activity.bindButton);
                BindActivity.enableViewLater(activity, activity.bindButton);
                activity.bindButton.setText(R.string.btn_checking);
                activity.bindButton.setBackgroundResource(R.drawable.login_long_blue_disable);
            }
        } else {
            // Passes 0 for both resource ids, where BindStateCallback passes a drawable and a
            // string.
            activity.showNoNetworkDialog(0, 0);
        }
    }
}
