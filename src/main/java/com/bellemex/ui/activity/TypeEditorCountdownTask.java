/*
 * Runs once per timer tick for the type editor. It lowers the host's countdown and posts what 0 so
 * the handler shows the new value. When the count reaches exactly 0, it resets the countdown,
 * dismisses the dialog and posts what 1.
 */
package com.bellemex.ui.activity;

import android.os.Message;

import java.util.TimerTask;

/**
 * 倒计时任务
 *
 */
final class TypeEditorCountdownTask extends TimerTask {

    private final TypeEditorActivity host;

    TypeEditorCountdownTask(TypeEditorActivity host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.countdown--;
        Message message = Message.obtain();
        message.what = 0;
        host.handler.sendMessage(message);
        // Example: starting at 3, ticks bring it to 2, 1 and 0, and only the third tick runs the
        // reset, the dismiss and the time-up message.
        if (host.countdown == 0) {
            TypeEditorActivity.resetCountdown(host);
            TypeEditorActivity.dismissDialog(host);
            message = Message.obtain();
            message.what = 1;
            host.handler.sendMessage(message);
        }
    }

}
