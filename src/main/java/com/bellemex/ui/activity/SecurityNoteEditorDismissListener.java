package com.bellemex.ui.activity;

import android.content.DialogInterface;

/**
 * 释放监听
 *
 */
final class SecurityNoteEditorDismissListener implements DialogInterface.OnDismissListener {

    private final SecurityNoteEditorActivity host;

    SecurityNoteEditorDismissListener(SecurityNoteEditorActivity host) {
        this.host = host;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (host.countdownTask != null) {
            host.countdownTask.cancel();
            // The task is cleared only when one exists, but the countdown is always reset.
            SecurityNoteEditorActivity.clearCountdownTask(host);
        }
        SecurityNoteEditorActivity.resetCountdown(host);
    }

}
