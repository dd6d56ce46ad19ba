/*
 * Applies countdown messages on the detail screen. What 0 redraws the remaining seconds from
 * countdown, what 1 shows the time-up toast, and other codes are ignored. Messages come through
 * this Handler because the TimerTask posting them runs on the Timer's own thread.
 */
package com.bellemex.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

/**
 * 计时器
 */
final class DetailTimerHandler extends Handler {
    final SecurityBookDetailActivity activity;

    DetailTimerHandler(SecurityBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.countdownView.setText(activity.countdown + "秒");
                break;
            case 1:
                ToastUtils.showToastOnUiThread(activity.getString(R.string.dialog_time_up));
                break;
        }
    }
}
