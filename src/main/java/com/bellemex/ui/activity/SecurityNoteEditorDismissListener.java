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
            // clearVar runs only when a task exists, but stopCountdown always runs.
            host.clearVar();
        }
        host.stopCountdown();
    }

}
