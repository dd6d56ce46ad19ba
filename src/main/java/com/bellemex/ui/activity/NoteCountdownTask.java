/*
 * Runs each timer tick off the UI thread, lowering the activity's countdown and posting message 0,
 * or message 1 with the countdown cancelled once it reaches zero.
 */
package com.bellemex.ui.activity;

import android.os.Message;

import java.util.TimerTask;

final class NoteCountdownTask extends TimerTask {
    final SecurityNoteActivity activity;

    NoteCountdownTask(SecurityNoteActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        Message message = Message.obtain();
        message.what = 0;
        activity.countdownSeconds--;
        // Starting at 30, the thirtieth run sends message 1.
        if (activity.countdownSeconds == 0) {
            message.what = 1;
            activity.cancelCountdown();
        }
        activity.handler.sendMessage(message);
    }
}
