/*
 * One tick of the detail screen's countdown, run on a Timer thread. It posts message 0 to redraw
 * the label and then decrements countdown.
 */
package com.bellemex.ui.activity;

import android.os.Message;

import java.util.TimerTask;

/**
 * 倒计时任务
 */
final class DetailTimerTask extends TimerTask {
    final SecurityBookDetailActivity activity;

    DetailTimerTask(SecurityBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message message = Message.obtain();
        message.what = 0;
        activity.handler.sendMessage(message);
        activity.countdown--;
        // Only an exact 0 matches: the countdown stops, the status resets and message 1 posts the
        // time-up toast.
        if (activity.countdown == 0) {
            SecurityBookDetailActivity.stopCountdown(activity);
            activity.resetStatus();
            message = Message.obtain();
            message.what = 1;
            activity.handler.sendMessage(message);
        }
    }
}
