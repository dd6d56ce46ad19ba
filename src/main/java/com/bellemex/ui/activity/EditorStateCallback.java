package com.bellemex.ui.activity;

import com.bellemex.callback.ConnectionCallback;

/**
 * A failed connection in the editor triggers a device sync; success needs nothing here.
 */
final class EditorStateCallback implements ConnectionCallback {
    final SecurityNoteEditorActivity activity;

    EditorStateCallback(SecurityNoteEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed() {
    }

    @Override
    public void onFail() {
        activity.syncDevice();
    }
}
