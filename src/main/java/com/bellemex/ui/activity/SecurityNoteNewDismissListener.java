package com.bellemex.ui.activity;

import android.content.DialogInterface;

/**
 * 释放监听
 *
 */
final class SecurityNoteNewDismissListener implements DialogInterface.OnDismissListener {

    private final SecurityNoteNewActivity host;

    SecurityNoteNewDismissListener(SecurityNoteNewActivity host) {
        this.host = host;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (host.timerTask != null) {
            host.timerTask.cancel();
            // The task is cleared only when one exists, but the countdown is always reset.
            SecurityNoteNewActivity.clearTimerTask(host);
        }
        SecurityNoteNewActivity.resetCountdown(host);
    }

}
