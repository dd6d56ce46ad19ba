/*
 * Stores the server's user key in BindActivity and passes it to writeUserKey; a network error
 * shows net_error.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.constants.UserKeyResponse;

final class UserKeyCallback implements com.bellemex.callback.ResultCallback {
    final BindActivity activity;

    UserKeyCallback(BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Exception e) {
        com.bellemex.util.ToastUtils.showStringResToast(R.string.net_error);
    }

    @Override
    public final void onSuccess(Object data) {
        UserKeyResponse resp = (UserKeyResponse) data;
        int code = resp.getResult();
        switch (code) {
            case 0:
                // rawCode is set from the reply even when the key is null; the write runs only for
                // a known, unbound status with a non-null key, the same guard BindResponseCallback
                // uses.
                activity.rawCode = resp.getUserKey();
                if (activity.status != null && !activity.status.isBINDED() && activity.rawCode != null) {
                    BindActivity.writeUserKey(activity, activity.rawCode);
                }
                break;
        }
    }
}
