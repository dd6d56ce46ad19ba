package com.bellemex.ui.activity;

import android.os.Message;

import java.util.TimerTask;

/**
 * 读取倒计时定时任务Task
 */
final class NewBookCountdownTask extends TimerTask {
    final SecurityBookNewActivity newBook;

    // CountdownTask
    NewBookCountdownTask(SecurityBookNewActivity securityNoteNewActivity) {
        newBook = securityNoteNewActivity;
    }

    // Countdown run
    @Override
    public final void run() {
        Message msg = Message.obtain();
        msg.what = 0;
        // Decremented on the timer thread; at exactly 0 dismissConfirmDialog runs here and the
        // same message turns into what=1.
        newBook.countdown = newBook.countdown - 1;
        if (newBook.countdown == 0) {
            newBook.dismissConfirmDialog();
            msg.what = 1;
        }
        newBook.handler.sendMessage(msg);
    }
}
