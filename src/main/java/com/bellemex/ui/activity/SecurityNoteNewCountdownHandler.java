/*
 * Turns countdown messages into UI updates for the new-note screen. A message with what 0 writes
 * the host's current countdown and a seconds mark into timeView. A message with what 1 shows a
 * time-up toast. Other codes are ignored.
 */
package com.bellemex.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

/**
 * 倒计时
 *
 */
final class SecurityNoteNewCountdownHandler extends Handler {

    private final SecurityNoteNewActivity host;

    SecurityNoteNewCountdownHandler(SecurityNoteNewActivity host) {
        this.host = host;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The implicit super() call binds this handler to the Looper of the thread that created
        // it, so messages are handled on that thread.
        switch (msg.what) {
            case 0:
                host.timeView.setText(String.valueOf(host.countdown) + "秒");
                break;

            case 1:
                ToastUtils.showStringResToast(R.string.dialog_time_up);
                break;

            default:
                break;
        }
    }

}
