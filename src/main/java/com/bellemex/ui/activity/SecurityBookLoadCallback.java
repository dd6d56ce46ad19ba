/*
 * Retry loop for loading the book list. onEnable sleeps 2 seconds on the calling thread and then
 * refetches, counting attempts in loadState; onDisable reloads the books.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.StateCallback;
import com.bellemex.util.ToastUtils;

/**
 * 加载重试回调
 */
final class SecurityBookLoadCallback implements StateCallback {
    final SecurityBookActivity activity;

    SecurityBookLoadCallback(SecurityBookActivity activityVar) {
        activity = activityVar;
    }

    @Override
    public final void onEnable() {
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Starting from loadState 0, fetchBooks runs at most 10 times. The 11th call resets
        // loadState, shows the load error and resets the status.
        if (activity.loadState < 10) {
            activity.fetchBooks();
            activity.loadState++;
        } else {
            activity.loadState = 0;
            ToastUtils.showStringResToast(R.string.note_load_error);
            activity.resetStatus();
        }
    }

    @Override
    public final void onDisable() {
        activity.reloadBooks();
    }
}
