package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.CompletionCallback;

final class ReloadCallback implements CompletionCallback {

    ReloadCallback(LxiSecurityBookEditorActivity lxisecuritybookeditoractivity) {
        activity = lxisecuritybookeditoractivity;
    }

    @Override
    public void onTimeout() {
        // On timeout, runs the editor's reload helper.
        LxiSecurityBookEditorActivity.deleteBook(activity);
    }

    final LxiSecurityBookEditorActivity activity;

}
