package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.CompletionCallback;

final class ReloadCallback implements CompletionCallback {

    ReloadCallback(LxiSecurityBookEditorActivity lxisecuritybookeditoractivity) {
        activity = lxisecuritybookeditoractivity;
    }

    @Override
    public void onTimeout() {
        // Once the device has left exclusive mode, deletes the entry the user confirmed.
        LxiSecurityBookEditorActivity.deleteBook(activity);
    }

    final LxiSecurityBookEditorActivity activity;

}
