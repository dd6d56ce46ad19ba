/*
 * Applies countdown updates on the handler's thread: message 0 refreshes the countdown label,
 * message 1 shows the time-up toast, and other codes are ignored.
 */
package com.bellemex.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

final class DetailHandler extends Handler {
    final SecurityNoteDetailActivity activity;

    DetailHandler(SecurityNoteDetailActivity activity) {
        // The no-argument constructor binds to the creating thread's Looper, so create this on the
        // UI thread.
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                activity.countdownView.setText((new StringBuilder(String
                        .valueOf(activity.countdown))).append("秒")
                        .toString());
                break;

            case 1:
                ToastUtils.showStringResToast(R.string.dialog_time_up);
                break;
        }
    }
}
