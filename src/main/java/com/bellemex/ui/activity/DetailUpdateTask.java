package com.bellemex.ui.activity;

import com.bellemex.callback.StateCallback;

/**
 * 同步重试回调
 */
final class DetailUpdateTask implements StateCallback {
    final SecurityBookDetailActivity activity;

    DetailUpdateTask(SecurityBookDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * This waits 2 seconds and polls the device again up to 10 times, then clears the counter without
     * further notice.
     */
    @Override
    public final void onEnable() {
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (activity.mode < 10) {
            SecurityBookDetailActivity.verifyDelete(activity);
            activity.mode++;
        } else {
            activity.mode = 0;
        }
    }

    @Override
    public final void onDisable() {
        SecurityBookDetailActivity.deleteBook(activity);
    }
}
