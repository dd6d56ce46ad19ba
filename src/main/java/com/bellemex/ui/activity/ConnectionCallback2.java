package com.bellemex.ui.activity;

import com.bellemex.callback.ConnectionCallback;

/**
 * 连接返回回调
 */
final class ConnectionCallback2 implements ConnectionCallback {
    final SecurityBookActivity activity;

    ConnectionCallback2(SecurityBookActivity activityVar) {
        activity = activityVar;
    }

    @Override
    public final void onSucceed() {
    }

    /**
     * A failed connection resets the activity's status.
     */
    @Override
    public final void onFail() {
        activity.resetStatus();
    }
}
