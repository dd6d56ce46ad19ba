/*
 * Runs on the handler's thread and turns NewBookCountdownTask messages into UI changes: what 0
 * refreshes the seconds label from countdown, and what 1 shows the time-up toast.
 */
package com.bellemex.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

/**
 * 读取倒计时Handler
 */
final class NewBookCountdownHandler extends Handler {
    final SecurityBookNewActivity newBook;

    // CountdownHandler
    NewBookCountdownHandler(SecurityBookNewActivity securityBookNewActivity) {
        newBook = securityBookNewActivity;
    }

    // handleMessage
    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // countdown has already been lowered by the task when this message arrives, so the
                // label shows the value after the tick.
                newBook.countdownView.setText(newBook.countdown + "秒");
                break;
            case 1:
                ToastUtils.showStringResToast(R.string.dialog_time_up);
                break;
            // Codes other than 0 and 1 are ignored.
            default:
                break;
        }
    }
}
