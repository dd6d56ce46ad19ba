/*
 * Connection callback for the list screen. A failed connection resets the screen's status through
 * resetStatus, and success needs no action.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.ConnectionCallback;

/**
 * 连接返回回调
 */
final class SecurityBookConnectionCallback implements ConnectionCallback {
    final SecurityBookActivity activity;

    SecurityBookConnectionCallback(SecurityBookActivity activityVar) {
        activity = activityVar;
    }

    @Override
    public final void onSucceed() {
    }

    @Override
    public final void onFail() {
        activity.resetStatus();
    }
}
