/*
 * onEnable waits two seconds and polls for the delete result again, up to ten times; onDisable
 * starts the delete.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.StateCallback;

final class DetailRetryCallback implements StateCallback {
    final SecurityNoteDetailActivity activity;

    DetailRetryCallback(SecurityNoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEnable() {
        try {
            // Sleeps on whatever thread delivers the callback.
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Counts 0 through 9 each poll once, so ten retries happen; the eleventh call only resets
        // the counter to 0.
        if (activity.pendingCount < 10) {
            SecurityNoteDetailActivity.waitForDeleteResult(activity);
            activity.pendingCount++;
        } else {
            activity.pendingCount = 0;
        }
    }

    @Override
    public final void onDisable() {
        SecurityNoteDetailActivity.deleteNote(activity);
    }
}
