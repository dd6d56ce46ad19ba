/*
 * Handles the server's account-lookup reply for the bind screen. On result 0 it copies the mobile
 * number and email into the activity, shows them masked, then starts the countdown, updates
 * captcha visibility and sends the code. Result 1 is only logged and result 15 shows a
 * server-error toast; a null reply, an error or any other code does nothing.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.AccountInfoResponse;
import com.bellemex.util.Logger;
import com.bellemex.util.ToastUtils;

final class AccountInfoCallback implements ResultCallback {
    AccountInfoCallback(LxiBindActivity activity) {
        this.activity = activity;
    }

    final LxiBindActivity activity;

    /**
     * Failures are dropped here, so the account area stays as it was and no code is sent.
     */
    @Override
    public final void onError(Exception ex) {
    }

    @Override
    public final void onSuccess(Object obj) {
        AccountInfoResponse accountInfoResponse = (AccountInfoResponse) obj;
        if (accountInfoResponse != null) {
            switch (accountInfoResponse.getResult()) {

                case 0:
                    activity.preferredAccount = accountInfoResponse.getMobile();
                    activity.fallbackAccount = accountInfoResponse.getEmail();
                    // Only INVISIBLE is switched to VISIBLE; a layout set to GONE stays hidden.
                    if (activity.accountLayout.getVisibility() == View.INVISIBLE)
                        activity.accountLayout.setVisibility(View.VISIBLE);

                    if (activity.preferredAccount != null && activity.preferredAccount.length() > 0 && activity.fallbackAccount != null && activity.fallbackAccount.length() > 0) {
                        // Example: mobile 12345678901 shows as 123****8901, and email abcdef shows
                        // as ***def. substring(7, 11) needs a mobile string of at least 11
                        // characters, and substring(3) needs an email of at least 3.
                        activity.mobileText.setText(activity.preferredAccount.substring(0, 3) + "****" + activity.preferredAccount.substring(7, 11) + "\n***" + activity.fallbackAccount.substring(3));
                    } else if (activity.preferredAccount != null && activity.preferredAccount.length() > 0) {
                        activity.mobileText.setText(activity.preferredAccount.substring(0, 3) + "****" + activity.preferredAccount.substring(7, 11));
                    } else if (activity.fallbackAccount != null && activity.fallbackAccount.length() > 0) {
                        activity.mobileText.setText("***" + activity.fallbackAccount.substring(3));
                    }
                    // These three calls run in this order on each successful lookup, so a code
                    // goes out as soon as the account is known.
                    activity.startCountdown();
                    activity.updateCaptchaVisibility();
                    activity.sendCaptcha();
                    break;

                case 1:
                    Logger.logInfo(LxiBindActivity.class.getSimpleName(), "*getAccount***Error**");
                    break;


                case 15:
                    ToastUtils.showStringResToast(R.string.login_server_error);
                    break;
            }
        }
    }
}
