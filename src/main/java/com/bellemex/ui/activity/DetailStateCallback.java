/*
 * Reacts to the connection outcome for the detail screen: success needs nothing, and failure
 * closes the screen through dismissAndFinish.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.ConnectionCallback;

final class DetailStateCallback implements ConnectionCallback {
    final SecurityNoteDetailActivity activity;

    DetailStateCallback(SecurityNoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSucceed() {
    }

    @Override
    public final void onFail() {
        SecurityNoteDetailActivity.dismissAndFinish(activity);
    }
}
