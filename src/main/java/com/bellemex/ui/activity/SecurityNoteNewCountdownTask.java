package com.bellemex.ui.activity;

import android.os.Message;

import java.util.TimerTask;

/**
 * 倒计时
 *
 */
final class SecurityNoteNewCountdownTask extends TimerTask {

    private final SecurityNoteNewActivity host;

    SecurityNoteNewCountdownTask(SecurityNoteNewActivity host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.countdown--;
        Message message = Message.obtain();
        message.what = 0;
        host.handler.sendMessage(message);
        // Reaching exactly 0 ends the countdown and closes the dialog; a value below 0 is never
        // checked.
        if (host.countdown == 0) {
            SecurityNoteNewActivity.resetCountdown(host);
            host.closeDialog();
            message = Message.obtain();
            // A new Message is needed, because the first one has already been queued.
            message.what = 1;
            host.handler.sendMessage(message);
        }
    }

}
