package com.bellemex.ui.activity;

import android.os.Message;

import java.util.TimerTask;

// Countdown timer task for bind verification code.
// Sends 10000 on every tick and 10001 once the countdown reaches zero, then starts over from 180.
final class BindCountdownTask extends TimerTask {
    final BindActivity activity;

    BindCountdownTask(BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message msg = Message.obtain();
        msg.what = 10000;
        activity.handler.sendMessage(msg);
        // Message 10000 goes out before the decrement, so the handler shows the value as it was
        // before this tick.
        activity.countdownSeconds = activity.countdownSeconds - 1;
        // On reaching 0 the count is reset to 180 for the next run and this task is cancelled
        // before 10001 is sent.
        if (activity.countdownSeconds == 0) {
            activity.countdownSeconds = 180;
            activity.timerTask.cancel();
            Message doneMsg = Message.obtain();
            doneMsg.what = 10001;
            activity.handler.sendMessage(doneMsg);
        }
    }
}
