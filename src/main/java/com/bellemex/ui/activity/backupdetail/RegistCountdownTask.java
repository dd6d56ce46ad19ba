/*
 * Timer tick for the registration countdown. Each run posts message 100000 to the activity's
 * handler and then decrements the shared countdown field.
 */
package com.bellemex.ui.activity.backupdetail;

import android.os.Message;

import java.util.TimerTask;

final class RegistCountdownTask extends TimerTask {
    final LxiRegistActivity activity;

    RegistCountdownTask(LxiRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message msg = Message.obtain();
        msg.what = 100000;
        activity.handler.sendMessage(msg);

        activity.countdown--;

        // Only an exact zero ends the countdown. The counter is reset, activity.timerTask is
        // cancelled and 100001 is posted as the end signal.
        if (activity.countdown == 0) {
            LxiRegistActivity.resetCountdown(activity);
            activity.timerTask.cancel();

            Message msg1 = Message.obtain();
            msg1.what = 100001;
            activity.handler.sendMessage(msg1);
        }
    }
}
