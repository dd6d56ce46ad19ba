/*
 * onEnable waits two seconds and fetches the notes again, giving up after ten retries; onDisable
 * refreshes the notes.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.StateCallback;
import com.bellemex.util.ToastUtils;

final class NoteRetryCallbackImpl implements StateCallback {
    final SecurityNoteActivity activity;

    NoteRetryCallbackImpl(SecurityNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEnable() {
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Counts 0 through 9 each retry once; the eleventh call resets the counter, shows the load
        // error and closes the screen.
        if (activity.pendingCount < 10) {
            activity.fetchNotes();
            activity.pendingCount++;
        } else {
            activity.pendingCount = 0;
            ToastUtils.showStringResToast(R.string.note_load_error);
            SecurityNoteActivity.closeOnTimeout(activity);
        }
    }

    @Override
    public final void onDisable() {
        activity.refreshNotes(true);
    }
}
