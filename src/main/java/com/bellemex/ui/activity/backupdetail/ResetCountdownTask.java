/*
 * Timer tick for the device-reset countdown, built the same way as the registration one. Each run
 * posts 100000 to activity.handler and then decrements activity.countdown.
 */
package com.bellemex.ui.activity.backupdetail;

import android.os.Message;

import java.util.TimerTask;

/**
 * 执行倒计时的任务
 */
final class ResetCountdownTask extends TimerTask {
    final LxiResetDeviceActivity activity;

    ResetCountdownTask(LxiResetDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message msg = Message.obtain();
        msg.what = 100000;
        activity.handler.sendMessage(msg);

        activity.countdown--;
        // When the counter reaches exactly zero, it is reset, activity.countdownTask is cancelled
        // and 100001 is posted as the end-of-countdown message.
        if (activity.countdown == 0) {
            LxiResetDeviceActivity.resetCountdown(activity);
            activity.countdownTask.cancel();

            Message msg1 = Message.obtain();
            msg1.what = 100001;
            activity.handler.sendMessage(msg1);
        }
    }
}
