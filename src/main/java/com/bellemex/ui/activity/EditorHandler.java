/*
 * Applies countdown messages on the editor screen's handler thread. Message 1 shows the time-up
 * toast, and any code other than 0 or 1 is ignored.
 */
package com.bellemex.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

/**
 * 计时器
 */
final class EditorHandler extends Handler {
    final SecurityBookEditorActivity activity;

    EditorHandler(SecurityBookEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The countdown label is filled from countdown.
                activity.countdownView.setText(activity.countdown + "秒");
                break;
            case 1:
                // This uses the string resource directly, where the detail screen's handler
                // resolves the string first.
                ToastUtils.showStringResToast(R.string.dialog_time_up);
                break;
        }
    }
}
