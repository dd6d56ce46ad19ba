/*
 * Runs when the detail screen's timer fires: finishes the activity, shows a toast saying it
 * returned because nothing was done, then resets status.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.util.ToastUtils;

final class TimeoutRunnable implements Runnable {

    TimeoutRunnable(LxiSecurityBookDetailActivity lxisecuritybookdetailactivity) {
        activity = lxisecuritybookdetailactivity;
    }

    public void run() {
        activity.finish();
        ToastUtils.showToastOnUiThread("由于您超时未操作，已返回");
        activity.resetStatus();
    }

    final LxiSecurityBookDetailActivity activity;

}
