/*
 * Send-code button handler. With no network it shows the no-network dialog. Otherwise a trimmed,
 * valid account goes to checkAccountExist with a RegistAccountCheckCallback, and the countdown
 * starts.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.ToastUtils;

final class RegisterClickListener implements View.OnClickListener {
    final LxiRegistActivity activity;

    RegisterClickListener(LxiRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (ServerApi.isNetworkAvailable()) {
            String account = activity.userInput.getText().toString().trim();
            // An invalid account moves focus back to the input and shows a hint toast; no request
            // is sent and no timer starts.
            if (!LxiRegistActivity.isValidUser(account)) {
                activity.userInput.requestFocus();
                ToastUtils.showStringResToast(R.string.register_hint_user);
            } else {
                // The countdown starts right away, without waiting for the account check to
                // return.
                ServerApi.checkAccountExist(account, new RegistAccountCheckCallback(activity, account));
                LxiRegistActivity.startTimer(activity);
            }
        } else {
            LxiRegistActivity.showNoNetworkDialog(activity);
        }
    }
}
