package com.bellemex.ui.activity;

import android.os.Message;

import java.util.TimerTask;

/**
 * 倒计时任务
 */
final class EditorCountdownTask extends TimerTask {
    final SecurityBookEditorActivity editor;

    // Countdown Task
    EditorCountdownTask(SecurityBookEditorActivity securityBookEditorActivity) {
        editor = securityBookEditorActivity;
    }

    // Countdown Run method
    @Override
    public final void run() {
        Message msg = Message.obtain();
        msg.what = 0;
        // Runs on the timer thread and counts countdown down by one per tick; the UI update goes
        // through the handler.
        editor.countdown = editor.countdown - 1;
        // On reaching exactly 0 the message becomes what=1 in place of the tick message; a value
        // already below 0 never matches again.
        if (editor.countdown == 0) {
            SecurityBookEditorActivity.stopCountdown(editor);
            msg = Message.obtain();
            msg.what = 1;
        }
        editor.handler.sendMessage(msg);
    }
}
