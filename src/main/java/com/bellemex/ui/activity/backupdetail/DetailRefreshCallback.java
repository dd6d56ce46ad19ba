/*
 * When the completion wait times out, asks the device to show the entry titled itemTitle. The
 * reply goes to EmptyResultCallback and is discarded.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.CompletionCallback;

final class DetailRefreshCallback implements CompletionCallback {

    DetailRefreshCallback(LxiSecurityBookDetailActivity lxisecuritybookdetailactivity) {
        activity = lxisecuritybookdetailactivity;
    }

    @Override
    public void onTimeout() {
        activity.deviceApi.showSecurityBook(activity.itemTitle, new EmptyResultCallback(this));
    }

    final LxiSecurityBookDetailActivity activity;

}
