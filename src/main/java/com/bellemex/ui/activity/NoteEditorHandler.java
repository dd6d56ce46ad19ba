/*
 * Handles the editor countdown messages on the handler's thread: 0 rewrites the label as the
 * remaining count followed by 秒, and 1 shows the time-up toast.
 */
package com.bellemex.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

final class NoteEditorHandler extends Handler {

    final SecurityNoteEditorActivity activity;

    NoteEditorHandler(SecurityNoteEditorActivity activity) {
        // The no-argument constructor binds to the creating thread's Looper.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.countdownView.setText(String.valueOf(activity.countdown) + "秒");
                break;
            case 1:
                ToastUtils.showToastOnUiThread(activity
                        .getString(R.string.dialog_time_up));
                break;
        }
    }
}
