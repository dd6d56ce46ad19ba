/*
 * Counts down the editor's countdown dialog on the timer thread, posting message 0 each tick and,
 * at zero, resetting status, closing the dialog and posting message 1.
 */
package com.bellemex.ui.activity;

import android.os.Message;

import java.util.TimerTask;

final class NoteEditorCountdownTask extends TimerTask {
    final SecurityNoteEditorActivity activity;

    NoteEditorCountdownTask(SecurityNoteEditorActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        Message msg = Message.obtain();
        msg.what = 0;
        activity.handler.sendMessage(msg);
        // Posting precedes the decrement, so a start of 60 expires on the sixtieth run.
        activity.countdown--;

        if (activity.countdown == 0) {
            activity.resetStatus();
            activity.dismissCountdownDialog();
            Message message = Message.obtain();
            message.what = 1;
            activity.handler.sendMessage(message);
        }
    }
}
