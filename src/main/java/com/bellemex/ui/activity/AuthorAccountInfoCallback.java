/*
 * Handles the account-info reply for AuthorActivity. On result 0 it stores the mobile number, or
 * failing that the email, through the host's refreshPreference, then re-attaches the host's switch
 * and button listeners. On result 1 it shows an account-not-exist toast. Other results and errors
 * leave the host unchanged.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.AccountInfoResponse;
import com.bellemex.util.ToastUtils;

/**
 * 结果回调
 *
 */
final class AuthorAccountInfoCallback implements ResultCallback {

    private final AuthorActivity host;

    AuthorAccountInfoCallback(AuthorActivity host) {
        this.host = host;
    }

    @Override
    public final void onSuccess(Object response) {
        // The response is cast without a check, so the caller must pass a non-null
        // AccountInfoResponse.
        AccountInfoResponse accountInfoResponse = (AccountInfoResponse) response;

        switch (accountInfoResponse.getResult()) {
            case 0:
                // Read info
                String mobile = accountInfoResponse.getMobile();
                String email = accountInfoResponse.getEmail();

                // Mobile wins over email: with both set, only the mobile is stored and the email
                // slot gets an empty string. With neither set, no preference is written, but the
                // listeners are still refreshed.
                if (mobile != null && mobile.length() > 0) {
                    host.refreshPreference(mobile, "", "cToken");
                } else if (email != null && email.length() > 0) {
                    host.refreshPreference("", email, "cToken");
                }

                host.refreshSwitchListener();
                host.refreshButtonListener();
                break;

            case 1:
                ToastUtils.showStringResToast(R.string.author_account_not_exist);
                break;

            default:
                return;
        }
    }

    @Override
    public final void onError(Exception e) {

    }

}
