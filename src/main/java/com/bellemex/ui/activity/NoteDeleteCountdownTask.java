/*
 * Drives the delete dialog's countdown from the timer thread, posting a tick for the handler
 * before lowering the count, and handling expiry once it reaches zero.
 */
package com.bellemex.ui.activity;

import android.os.Message;

import java.util.TimerTask;

final class NoteDeleteCountdownTask extends TimerTask {
    final SecurityNoteDetailActivity activity;

    NoteDeleteCountdownTask(SecurityNoteDetailActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        Message message = Message.obtain();
        message.what = 0;
        activity.handler.sendMessage(message);
        // The tick is posted before the decrement, so starting at 60 the sixtieth run hits zero.
        activity.countdown--;
        // At zero, delete state clears, the delete dialog closes, and a time-up message follows.
        if (activity.countdown == 0) {
            activity.resetStatus();
            activity.dismissDeleteDialog();
            Message message1 = Message.obtain();
            message1.what = 1;
            activity.handler.sendMessage(message1);
        }
    }
}
