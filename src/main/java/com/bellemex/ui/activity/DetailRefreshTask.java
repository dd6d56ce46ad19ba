/*
 * Retry loop for loading a book's details. onEnable waits 2 seconds on the calling thread and then
 * calls refreshLock again, counting attempts in mode; onDisable loads the details.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.StateCallback;

/**
 * 刷新重试回调
 */
final class DetailRefreshTask implements StateCallback {
    final SecurityBookDetailActivity activity;

    DetailRefreshTask(SecurityBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEnable() {
        // canRetry is cleared on each retry, so this dialog shows only while the flag is still
        // set.
        if (activity.canRetry) {
            SecurityBookDetailActivity.showMmbUpdateDialog(activity);
        }
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Starting from mode 0, refreshLock runs at most 10 times; the 11th call resets mode to 0
        // and stops without a message.
        if (activity.mode < 10) {
            activity.canRetry = false;
            activity.refreshLock();
            activity.mode++;
        } else {
            activity.mode = 0;
        }
    }

    @Override
    public final void onDisable() {
        activity.loadBookDetail();
    }
}
