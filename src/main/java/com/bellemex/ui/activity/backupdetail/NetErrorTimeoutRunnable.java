package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

/**
 * Hides the version progress view if it is still visible and shows a network error.
 */
final class NetErrorTimeoutRunnable implements Runnable {
    final LxiFirmwareManagerActivity activity;

    NetErrorTimeoutRunnable(LxiFirmwareManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Does nothing if the version view was already hidden, so late timeouts show no error.
        if (activity.progressVersionLayout.getVisibility() == View.VISIBLE) {
            activity.progressVersionLayout.setVisibility(View.GONE);
            ToastUtils.showStringResToast(R.string.net_error_wait);
        }
    }
}
