/*
 * Whenever the delete dialog is dismissed, stops its countdown and resets the detail screen's
 * delete state.
 */
package com.bellemex.ui.activity;

import android.content.DialogInterface;

final class NoteDeleteDismissListener implements DialogInterface.OnDismissListener {

    final SecurityNoteDetailActivity activity;

    NoteDeleteDismissListener(SecurityNoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.countdownTask != null) {
            activity.countdownTask.cancel();
            // A cancelled TimerTask cannot be scheduled again, so the reference is dropped.
            activity.countdownTask = null;
        }
        activity.resetStatus();
    }
}
