/*
 * Connection callback for the book detail screen: success needs no action, and a failed connection
 * finishes the detail activity.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.ConnectionCallback;

final class DetailFinishCallback implements ConnectionCallback {

    DetailFinishCallback(LxiSecurityBookDetailActivity lxisecuritybookdetailactivity) {
        activity = lxisecuritybookdetailactivity;
    }

    @Override
    public void onSucceed() {

    }

    @Override
    public void onFail() {
        activity.finish();
    }

    final LxiSecurityBookDetailActivity activity;

}
