/*
 * Cancel button of the list screen's loading dialog. It dismisses the dialog, stops and clears any
 * running countdown task, and finishes the screen.
 */
package com.bellemex.ui.activity;

import android.view.View;

/**
 * 加载对话框取消事件
 */
final class CancelClickListener implements View.OnClickListener {
    final SecurityBookActivity activity;

    CancelClickListener(SecurityBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loadingDialog.dismiss();
        if (activity.timerTask != null) {
            activity.timerTask.cancel();
            // A null timerTask is how other code tells that no countdown is running.
            activity.timerTask = null;
        }
        activity.finish();
    }
}
