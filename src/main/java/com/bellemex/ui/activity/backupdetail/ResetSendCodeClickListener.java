/*
 * Send-code click on the reset screen: with a network and a non-empty username, it asks the server
 * whether the account exists, then locks the button while ForgetAccountCallback handles the
 * answer.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.ToastUtils;

final class ResetSendCodeClickListener implements View.OnClickListener {
    final LxiResetDeviceActivity activity;

     ResetSendCodeClickListener(LxiResetDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!ServerApi.isNetworkAvailable()) {
            LxiResetDeviceActivity.showNoNetworkDialog(activity);
        } else {
            String userStr = activity.userInput.getText().toString().trim();
            // A blank username refocuses the field and sends nothing.
            if (!LxiResetDeviceActivity.isNotEmpty(userStr)) {
                activity.userInput.requestFocus();
                ToastUtils.showStringResToast(R.string.forget_pass_hint_user);
                return;
            }

            ServerApi.checkAccountExist(userStr, new ForgetAccountCallback(activity, userStr));

            // The button is disabled, relabeled and greyed after the request; this listener never
            // re-enables it.
            LxiResetDeviceActivity.setViewEnabled(activity.sendCodeText, false);
            activity.sendCodeText.setText(R.string.btn_checking);
            activity.sendCodeText.setBackgroundResource(R.drawable.register_code_bg_no_click);
        }
    }
}
