/*
 * Applies countdown ticks to SecurityNoteActivity's UI: what 0 shows countdownSeconds in timeView,
 * and what 1 shows the time-up toast.
 */
package com.bellemex.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

/**
 * 读取倒计时Handler
 */
final class NoteCountdownHandler extends Handler {
    final SecurityNoteActivity note;

    // CountdownHandler
    NoteCountdownHandler(SecurityNoteActivity securityNoteActivity) {
        note = securityNoteActivity;
    }

    // handleMessage
    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // The label reads the shared countdownSeconds field at handling time, not a value
                // carried in the message.
                note.timeView.setText(String.valueOf(note.countdownSeconds) + "秒");
                break;

            // Any other message code is ignored, since the switch has no default branch.
            case 1:
                ToastUtils.showStringResToast(R.string.dialog_time_up);
                break;
        }
    }
}
