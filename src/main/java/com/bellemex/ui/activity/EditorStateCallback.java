package com.bellemex.ui.activity;

import com.bellemex.callback.ConnectionCallback;

/**
 * A failed connection closes the editor; success needs nothing here.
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
        activity.dismissAndFinish();
    }
}
