/*
 * Runs when a detail-screen dialog is dismissed. It cancels and clears timerTask, then calls
 * stopCountdown, so closing the dialog leaves no countdown task behind.
 */
package com.bellemex.ui.activity;

import android.content.DialogInterface;

/**
 * 对话框关闭时停止计时
 */
final class DeleteDismissListener implements DialogInterface.OnDismissListener {
    final SecurityBookDetailActivity activity;

    DeleteDismissListener(SecurityBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (activity.timerTask != null) {
            activity.timerTask.cancel();
            activity.timerTask = null;
        }
        SecurityBookDetailActivity.stopCountdown(activity);
    }
}
