package com.bellemex.ui.activity;

import android.content.DialogInterface;

/**
 * 释放监听
 *
 */
final class TypeEditorDismissListener implements DialogInterface.OnDismissListener {

    private final TypeEditorActivity host;

    TypeEditorDismissListener(TypeEditorActivity host) {
        this.host = host;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (host.timerTask != null) {
            host.timerTask.cancel();
            // clearVars runs only when a task exists, but stopCountdown always runs.
            host.clearVars();
        }
        host.stopCountdown();
    }

}
