/*
 * Aborts note loading: closes the loading dialog, cancels any running countdown, and finishes the
 * activity.
 */
package com.bellemex.ui.activity;

import android.view.View;

final class CancelLoadListener implements View.OnClickListener {
    final SecurityNoteActivity activity;

    CancelLoadListener(SecurityNoteActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.dialog.dismiss();
        if (activity.countdownTask != null) {
            activity.countdownTask.cancel();
            // Drops the cancelled task reference so later null checks treat the countdown as
            // stopped.
            SecurityNoteActivity.clearCountdownTask(activity);
        }
        activity.finish();
    }
}
