/*
 * A click opens the editor's delete dialog and then calls confirmDelete, in that order, so the
 * dialog is showing before the delete flow begins.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class SaveClickListener implements android.view.View.OnClickListener {

    SaveClickListener(LxiSecurityBookEditorActivity lxisecuritybookeditoractivity) {
        activity = lxisecuritybookeditoractivity;
    }

    @Override
    public void onClick(View v) {
        LxiSecurityBookEditorActivity.showDeleteDialog(activity);
        LxiSecurityBookEditorActivity.confirmDelete(activity);
    }

    final LxiSecurityBookEditorActivity activity;

}
