/*
 * Carries BindCountdownTask's timer-thread messages onto this handler's thread: 10000 redraws the
 * countdown each tick, and 10001 restores the send-code button once the count reaches zero.
 */
package com.bellemex.ui.activity;

import android.os.Handler;
import android.os.Message;

// Handles countdown ticks (10000) and the end of the countdown (10001).
final class BindMessageHandler extends Handler {
    final BindActivity activity;

    BindMessageHandler(BindActivity activity) {
        // The no-argument Handler constructor binds to the creating thread's Looper, so the view
        // updates run on the thread that built this handler.
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 10000: BindActivity.showCountdown(activity); break;
            case 10001: BindActivity.resetSendCodeButton(activity); break;
        }
    }
}
