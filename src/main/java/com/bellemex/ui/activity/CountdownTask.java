/*
 * Timer task that lowers AuthorActivity's countdownSeconds by one on each run and posts message
 * 10000 to its handler. When the count reaches 0, it resets the countdown, cancels the timer task
 * and posts 10001 instead.
 */
package com.bellemex.ui.activity;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
    final AuthorActivity activity;

    CountdownTask(AuthorActivity authoractivity) {
        activity = authoractivity;
    }

    @Override
    public final void run() {
        Message message = Message.obtain();
        message.what = 10000;
        activity.countdownSeconds = activity.countdownSeconds - 1;
        if (activity.countdownSeconds == 0) {
            AuthorActivity.resetCountdown(activity);
            activity.countdownTask.cancel();
            message.what = 10001;
        }
        activity.handler.sendMessage(message);
    }
}
