/*
 * Handles a user-key reply. On result 0 it stores the key as the activity's userToken and passes
 * it to putUserKey when the device status is known, the device is not bound and the key is
 * non-null. Other codes and errors leave the state unchanged.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.UserKeyResponse;

/**
 * UserKey回调监听器
 */
final class UserKeyCallback implements ResultCallback {
    UserKeyCallback(LxiBindActivity activity) {
        this.activity = activity;
    }

    final LxiBindActivity activity;

    @Override
    public final void onError(Exception ex) {
    }

    @Override
    public final void onSuccess(Object obj) {
        UserKeyResponse userKeyResponse = (UserKeyResponse) obj;
        switch (userKeyResponse.getResult()) {

            case 0:
                activity.userToken = userKeyResponse.getUserKey();
                if (activity.deviceStatus != null && !activity.deviceStatus.isBINDED() && activity.userToken != null)
                    activity.putUserKey(activity.userToken);
                break;
        }
    }
}
