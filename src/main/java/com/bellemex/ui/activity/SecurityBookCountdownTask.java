/*
 * One timer tick on the list screen. It decrements countdownSeconds before posting message 0. When
 * the count reaches exactly 0 it dismisses the dialogs and posts message 1 instead.
 */
package com.bellemex.ui.activity;

import android.os.Message;

import java.util.TimerTask;

/**
 * 倒计时任务
 */
final class SecurityBookCountdownTask extends TimerTask {
    final SecurityBookActivity activity;

    SecurityBookCountdownTask(SecurityBookActivity activityVar) {
        activity = activityVar;
    }

    @Override
    public final void run() {
        Message message = Message.obtain();
        message.what = 0;
        activity.countdownSeconds--;
        if (activity.countdownSeconds == 0) {
            message.what = 1;
            activity.dismissDialogs();
        }
        activity.handler.sendMessage(message);
    }
}
