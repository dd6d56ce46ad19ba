package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.ConnectionCallback;

/**
 * On a failed connection, closes the editor's save dialog before finishing the editor, so the
 * dialog is not left on a finished activity. Success needs no action.
 */
final class EditorFinishCallback implements ConnectionCallback {

    EditorFinishCallback(LxiSecurityBookEditorActivity lxisecuritybookeditoractivity) {
        activity = lxisecuritybookeditoractivity;
    }

    @Override
    public void onSucceed() {

    }

    @Override
    public void onFail() {
        LxiSecurityBookEditorActivity.dismissSaveDialog(activity);
        activity.finish();
    }

    final LxiSecurityBookEditorActivity activity;

}
