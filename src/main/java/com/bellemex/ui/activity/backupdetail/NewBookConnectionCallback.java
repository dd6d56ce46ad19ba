/*
 * Connection callback for the new-book screen. Success does nothing, while a failed connection
 * dismisses and finishes the activity through its static dismissAndFinish helper.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.ConnectionCallback;

final class NewBookConnectionCallback implements ConnectionCallback {
    final LxiSecurityBookNewActivity activity;

    NewBookConnectionCallback(LxiSecurityBookNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed() {
    }

    @Override
    public void onFail() {
        LxiSecurityBookNewActivity.dismissAndFinish(activity);
    }
}
