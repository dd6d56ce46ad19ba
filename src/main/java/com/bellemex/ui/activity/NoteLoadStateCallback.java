/*
 * Reacts to the connection outcome while loading notes: success needs nothing, and failure closes
 * the screen the same way a load timeout does.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.ConnectionCallback;

final class NoteLoadStateCallback implements ConnectionCallback {
    final SecurityNoteActivity activity;

    NoteLoadStateCallback(SecurityNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSucceed() {
    }

    @Override
    public final void onFail() {
        SecurityNoteActivity.closeOnTimeout(activity);
    }
}
