/*
 * Forwards a lost connection on the new-book screen to the activity's onDeviceDisconnected; a
 * successful connection needs no action.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.ConnectionCallback;

final class NewBookDisconnectCallback implements ConnectionCallback {
    final SecurityBookNewActivity newBook;

    // DisconnectCallback
    NewBookDisconnectCallback(SecurityBookNewActivity securityNoteNewActivity) {
        newBook = securityNoteNewActivity;
    }

    @Override
    // Succeed
    public final void onSucceed() {
    }

    // Fail
    @Override
    public final void onFail() {
        // All disconnect cleanup is left to the activity's static handler.
        SecurityBookNewActivity.onDeviceDisconnected(newBook);
    }
}
