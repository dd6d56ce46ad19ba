/*
 * Handles the account lookup reply for BindActivity. On result 0 it stores the mobile and email,
 * shows the account masked, then requests a bind code and starts the send-code countdown, the same
 * three calls the send-code button makes. Result 1 is only logged and 15 shows a server-error
 * toast. Other codes and a null reply do nothing, and a network error shows the net_error toast.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.R;
import com.bellemex.constants.AccountInfoResponse;

final class AccountInfoCallback implements com.bellemex.callback.ResultCallback {
    final BindActivity activity;

    AccountInfoCallback(BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Exception e) {
        com.bellemex.util.ToastUtils.showStringResToast(R.string.net_error);
    }

    @Override
    public final void onSuccess(Object data) {
        AccountInfoResponse resp = (AccountInfoResponse) data;
        if (resp != null) {
            int code = resp.getResult();
            switch (code) {
                case 0:
                    activity.savedAccount = resp.getMobile();
                    activity.fallbackAccount = resp.getEmail();
                    if (activity.accountLayout.getVisibility() == View.INVISIBLE) {
                        activity.accountLayout.setVisibility(View.VISIBLE);
                    }
                    // Masking keeps characters 0–2 and 7–10, so the mobile needs at least 11
                    // characters or substring throws; "abcdefghijk" shows as "abc****hijk".
                    if (activity.savedAccount != null && activity.savedAccount.length() > 0) {
                        activity.mobileText.setText(activity.savedAccount.substring(0, 3) + "****" + activity.savedAccount.substring(7, 11));
                    }
                    // Runs after the mobile branch and writes the same text view, so a non-empty
                    // email replaces the mobile mask; "abcdef" shows as "***def".
                    if (activity.fallbackAccount != null && activity.fallbackAccount.length() > 0) {
                        activity.mobileText.setText("***" + activity.fallbackAccount.substring(3));
                    }
                    activity.requestBindCode();
                    BindActivity.showCountdown(activity);
                    BindActivity.startCountdown(activity);
                    break;
                case 1:
                    com.bellemex.util.Logger.logInfo(BindActivity.class.getSimpleName(), "*getAccount***Error**");
                    break;
                case 15:
                    com.bellemex.util.ToastUtils.showStringResToast(R.string.login_server_error);
                    break;
            }
        }
    }
}
