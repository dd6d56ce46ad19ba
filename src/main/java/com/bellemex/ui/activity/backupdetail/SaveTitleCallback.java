/*
 * After the completion wait times out, copies the title field's current text into newTitle and
 * only then calls updateBook on the editor.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.CompletionCallback;

final class SaveTitleCallback implements CompletionCallback {

    SaveTitleCallback(LxiSecurityBookEditorActivity lxisecuritybookeditoractivity) {
        activity = lxisecuritybookeditoractivity;
    }

    @Override
    public void onTimeout() {
        activity.newTitle = activity.titleEdit.getText().toString();
        LxiSecurityBookEditorActivity.updateBook(activity);
    }

    final LxiSecurityBookEditorActivity activity;

}
