/*
 * Timer tick for the send-code countdown: each run posts message 100000 to the activity's handler
 * and decrements the shared counter.
 */
package com.bellemex.ui.activity;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTimerTask extends TimerTask {
    final ForgetPasswordActivity activity;

    public final void run() {
        Message message = Message.obtain();
        message.what = 100000;
        activity.handler.sendMessage(message);
        activity.countdown = activity.countdown - 1;
        // At zero the task cancels itself and posts 100001. A counter starting at 60 finishes on
        // the 60th run.
        if (activity.countdown == 0) {
            ForgetPasswordActivity.resetCountdown(activity);
            activity.countdownTask.cancel();
            Message message1 = Message.obtain();
            message1.what = 100001;
            activity.handler.sendMessage(message1);
        }
    }

    CountdownTimerTask(ForgetPasswordActivity forgetpasswordactivity) {
        this.activity = forgetpasswordactivity;
    }
}
