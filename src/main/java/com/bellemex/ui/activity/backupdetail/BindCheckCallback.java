/*
 * Handles the server's bind-check reply. Result 0 asks for a user key, and result 1 sends the bind
 * request. Errors, null replies and other codes are ignored.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.BaseResponse;

final class BindCheckCallback implements ResultCallback {
    BindCheckCallback(LxiBindActivity activity) {
        this.activity = activity;
    }

    final LxiBindActivity activity;

    @Override
    public final void onError(Exception ex) {
    }

    @Override
    public final void onSuccess(Object obj) {
        BaseResponse result = (BaseResponse) obj;
        if (result != null) {
            switch (result.getResult()) {

                case 0:
                    // The key is requested only when the device status is known, the device is not
                    // bound and no userToken is held yet, so a second request is skipped once a
                    // token exists.
                    if (activity.deviceStatus != null && !activity.deviceStatus.isBINDED() && activity.userToken == null)
                        activity.requestUserKey();
                    break;

                case 1:
                    activity.sendBindRequest();
                    break;
            }
        }
    }
}
